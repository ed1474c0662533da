/*
 * Binds campaign circle models into holders for a renderer-based recycler adapter.
 * createViewHolder inflates the layout id given at construction, and both bindView and rebindView
 * run bindInner, which loads the icon URL into the image, sets the title and sends taps on the
 * whole item to the listener with the bound model.
 */
package carparts.online.adapters.renderers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.adapters.viewholders.CampaignCircleViewHolder;
import carparts.online.models.viewModels.CampaignCircleModel;
import carparts.online.utils.ViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.List;

public class CampaignCircleRenderer extends ViewRenderer<CampaignCircleModel, CampaignCircleViewHolder> {
    private static final String TAG = "CampaignCircleRenderer";
    private final int mLayoutID;
    private final Listener mListener;

    /**
     * The layout id and listener are held for the renderer's lifetime, so every holder it creates
     * uses this layout and reports to this listener.
     */
    public CampaignCircleRenderer(final int layoutID, final Listener listener) {
        super(CampaignCircleModel.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final CampaignCircleModel model, @NonNull final CampaignCircleViewHolder holder) {
        bindInner(model, holder);
    }

    /**
     * Payloads are ignored, so a partial update redraws icon, title and click handling exactly
     * like a full bind.
     */
    @Override
    public void rebindView(@NonNull final CampaignCircleModel model, @NonNull final CampaignCircleViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final CampaignCircleModel model, final CampaignCircleViewHolder holder) {
        final String campaignIconUrl = model.getCampaignIconUrl();
        final String campaignTitle = model.getCampaignTitle();

        ViewHelper.glideLoad(campaignIconUrl, holder.campaignImage);
        holder.campaignTitle.setText(campaignTitle);

        // The listener is set again on each bind, so a recycled holder reports the model it shows
        // now and not the one it showed before.
        holder.itemView.setOnClickListener(view -> {
            mListener.onCampaignCircleItemClicked(model);
        });
    }

    @NonNull
    @Override
    public CampaignCircleViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new CampaignCircleViewHolder(inflate(this.mLayoutID, parent));
    }

    /**
     * The model's id is returned as this item's view state id.
     */
    @Override
    public int createViewStateID(@NonNull final CampaignCircleModel model) {
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull CampaignCircleViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onCampaignCircleItemClicked(CampaignCircleModel campaignCircle);
    }
}
