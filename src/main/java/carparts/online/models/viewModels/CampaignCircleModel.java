/*
 * Describes a campaign shown as an item through the renderer adapter: an icon URL, a title and a
 * content URL, all set by setters and null until set.
 */
package carparts.online.models.viewModels;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.Random;

public class CampaignCircleModel implements ViewModel {
    private String campaignIconUrl;
    private String campaignTitle;
    private String campaignContentUrl;

    public String getCampaignIconUrl() {
        return campaignIconUrl;
    }

    public void setCampaignIconUrl(String campaignIconUrl) {
        this.campaignIconUrl = campaignIconUrl;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public void setCampaignTitle(String campaignTitle) {
        this.campaignTitle = campaignTitle;
    }

    /**
     * Draws a new random number from 0 to 999999 on each call and stores none, so two calls on one
     * object can return different ids.
     */
    public int getId() {
        return new Random().nextInt(1000000);
    }

    public String getCampaignContentUrl() {
        return campaignContentUrl;
    }

    public void setCampaignContentUrl(String campaignContentUrl) {
        this.campaignContentUrl = campaignContentUrl;
    }
}
