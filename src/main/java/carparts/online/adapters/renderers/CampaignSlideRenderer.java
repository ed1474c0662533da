/*
 * Binds a campaign slide model, a list of page sub-models, into a holder holding a ViewPager2 and
 * a dots indicator. bindInner builds a DashboardCampaignAdapter from the fragment, the page list
 * and the page listener, then links the indicator to the pager. The pager's tag records which page
 * list it currently shows; the check compares references, so a model carrying a different list
 * object, even with equal content, gets a fresh adapter.
 */
package carparts.online.adapters.renderers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import carparts.online.adapters.DashboardCampaignAdapter;
import carparts.online.adapters.viewholders.CampaignSlideViewHolder;
import carparts.online.controllers.viewpagers.dashboardCampaign.CampaignSingleFragment;
import carparts.online.models.viewModels.CampaignSlideModel;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.ArrayList;
import java.util.List;

public class CampaignSlideRenderer extends ViewRenderer<CampaignSlideModel, CampaignSlideViewHolder> {
    private static final String TAG = "CampaignSlideRenderer";
    private final int mLayoutID;
    /**
     * Not called here; it is handed to each DashboardCampaignAdapter so taps inside the pages
     * reach the caller.
     */
    private final CampaignSingleFragment.Listener mListener;

    /**
     * Passed into each DashboardCampaignAdapter together with the page list.
     */
    private final Fragment mFragment;

    public CampaignSlideRenderer(final int layoutID, Fragment fragment,
                                 final CampaignSingleFragment.Listener listener

    ) {
        super(CampaignSlideModel.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
        this.mFragment = fragment;
    }

    @Override
    public void bindView(@NonNull final CampaignSlideModel model, @NonNull final CampaignSlideViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull final CampaignSlideModel model, @NonNull final CampaignSlideViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final CampaignSlideModel model, final CampaignSlideViewHolder holder) {
        final ArrayList<CampaignSlideModel.CampaignSlideSubModel> campaignSlideSubModels = model.getCampaignSlideSubModels();

        // The adapter and indicator attach when a holder is first bound to this model's pages.
        // Later binds of the same pages, including rebinds, leave its pages and current position
        // as they are.
        if (holder.viewPager.getTag() != campaignSlideSubModels) {
            // The tag is set before the adapter so the next bind of this same list is recognised
            // and skipped.
            holder.viewPager.setTag(campaignSlideSubModels);
            holder.viewPager.setAdapter(new DashboardCampaignAdapter(mFragment, campaignSlideSubModels, mListener));
            // Linked again after each new adapter so the dots follow the new page list.
            holder.dotsIndicator.setViewPager2(holder.viewPager);
        }
    }

    @NonNull
    @Override
    public CampaignSlideViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new CampaignSlideViewHolder(inflate(this.mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull final CampaignSlideModel model) {
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull CampaignSlideViewHolder holder) {
        return null;
    }

}
