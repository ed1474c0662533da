/*
 * Groups several campaign slides into one item; each slide holds a URL, a name and a JSON string
 * of action parameters that can be parsed into a dynamic filter request. The constructor copies
 * the given list, so later changes to the caller's list do not reach the model, while the setter
 * keeps whatever list it is given.
 */
package carparts.online.models.viewModels;

import carparts.online.models.requestModels.DynamicFilterBody;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CampaignSlideModel implements ViewModel {

    private ArrayList<CampaignSlideSubModel> campaignSlideSubModels;

    /**
     * A null list throws NullPointerException from the ArrayList copy constructor.
     */
    public CampaignSlideModel(List<CampaignSlideSubModel> campaignSlideSubModels) {
        this.campaignSlideSubModels = new ArrayList<>(campaignSlideSubModels);
    }

    public ArrayList<CampaignSlideSubModel> getCampaignSlideSubModels() {
        return campaignSlideSubModels;
    }

    public void setCampaignSlideSubModels(ArrayList<CampaignSlideSubModel> campaignSlideSubModels) {
        this.campaignSlideSubModels = campaignSlideSubModels;
    }

    public static class CampaignSlideSubModel{

        public String url;
        public String actionParameters;
        public String name;

        /**
         * Arguments run url, name, actionParameters, which differs from the field order.
         */
        public CampaignSlideSubModel(String url, String name, String actionParameters) {
            this.url = url;
            this.actionParameters = actionParameters;
            this.name = name;
        }

        /**
         * Parses on each call; returns null when no parameters are set or Gson cannot parse them.
         */
        public DynamicFilterBody getDynamicFilterRequestBody() {
             if (actionParameters != null) {
                 try {
                     return new Gson().fromJson(actionParameters, DynamicFilterBody.class);
                 } catch (Exception exception) {
                     return null;
                 }
             }
            return null;
        }

        public String getName() {
            return name;
        }
    }

    public int getId() {
        return new Random().nextInt(1000000);
    }
}
