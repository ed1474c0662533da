/*
 * Describes a campaign item with a campaign URL, a name and a JSON string of action parameters
 * that it can turn into a dynamic filter request. Parsing happens on each call to
 * getDynamicFilterRequestBody, not when the string is set.
 */
package carparts.online.models.viewModels;

import carparts.online.models.requestModels.DynamicFilterBody;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.Gson;

import java.util.Random;

public class CampaignRectModel implements ViewModel {
    private String campaignUrl;
    private String actionParameters;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public String getActionParameters() {
        return actionParameters;
    }

    public void setActionParameters(String actionParameters) {
        this.actionParameters = actionParameters;
    }

    /**
     * New random value from 0 to 999999 on each call; nothing is stored.
     */
    public int getId() {
        return new Random().nextInt(1000000);
    }

    /**
     * Returns null both when no parameters are set and when Gson cannot parse them, so a null
     * result does not say which case happened.
     */
    public DynamicFilterBody getDynamicFilterRequestBody(){
        if (actionParameters != null) {
            try {
                return new Gson().fromJson(actionParameters, DynamicFilterBody.class);
            } catch (Exception exception) {
                return null;
            }
        }
        return null;
    }
}
