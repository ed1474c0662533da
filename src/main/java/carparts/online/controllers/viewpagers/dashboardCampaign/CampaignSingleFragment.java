package carparts.online.controllers.viewpagers.dashboardCampaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import carparts.online.R;
import carparts.online.models.viewModels.CampaignSlideModel;
import carparts.online.utils.ViewHelper;

/**
 * Displays one campaign slide image and reports taps on it to the Listener.
 */
public class CampaignSingleFragment extends Fragment {

    public static final String IMAGE_STR = "IMAGE_STR";

    private CampaignSlideModel.CampaignSlideSubModel subModel;
    private Listener listener;

    public interface Listener {
        void onCampaignClicked(CampaignSlideModel.CampaignSlideSubModel subModel);
    }

    public CampaignSingleFragment() { }

    /**
     * Only this constructor assigns subModel and listener. A fragment the system recreates through
     * the no-argument constructor has neither: it shows the image URL its arguments hold under
     * IMAGE_STR (the page adapter puts it there) and ignores taps.
     */
    public CampaignSingleFragment(CampaignSlideModel.CampaignSlideSubModel model, Listener listener) {
        this.listener = listener;
        this.subModel = model;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_campaign_single, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewHelper.glideLoad(getArguments().getString(IMAGE_STR), view.findViewById(R.id.imageView));
        // The tap hands back the same subModel instance this fragment was built with.
        view.findViewById(R.id.imageView).setOnClickListener(v -> {
            if (listener != null) listener.onCampaignClicked(subModel);
        });
    }

}
