/*
 * Feeds a ViewPager2 with one CampaignSingleFragment page per campaign slide, created on demand
 * for each position.
 */
package carparts.online.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import carparts.online.controllers.viewpagers.dashboardCampaign.CampaignSingleFragment;
import carparts.online.models.viewModels.CampaignSlideModel;

import java.util.ArrayList;

public class DashboardCampaignAdapter extends FragmentStateAdapter {

    private ArrayList<CampaignSlideModel.CampaignSlideSubModel> campaignSlideSubModels;
    CampaignSingleFragment.Listener listener;

    public DashboardCampaignAdapter(Fragment fragment, ArrayList<CampaignSlideModel.CampaignSlideSubModel> campaignSlideSubModels, CampaignSingleFragment.Listener listener) {
        super(fragment);
        this.campaignSlideSubModels = campaignSlideSubModels;
        this.listener = listener;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each page gets its slide and the shared listener through the constructor, and the
        // slide's url under the key "IMAGE_STR" in its arguments bundle.
        Fragment fragment = new CampaignSingleFragment(campaignSlideSubModels.get(position), listener);
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_STR", campaignSlideSubModels.get(position).url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // One page per slide; an empty list gives no pages.
        return campaignSlideSubModels.size();
    }

}
