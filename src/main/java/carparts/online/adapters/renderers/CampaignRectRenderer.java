/*
 * Binds rectangular campaign models into holders for a renderer-based recycler adapter. Holders
 * are inflated from the layout id passed in, and bindView and rebindView both run bindInner, which
 * loads the campaign image URL into the holder's image and sends taps on the whole item to the
 * listener with the bound model.
 */
package carparts.online.adapters.renderers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.adapters.viewholders.CampaignRectViewHolder;
import carparts.online.models.viewModels.CampaignRectModel;
import carparts.online.utils.ViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.List;

public class CampaignRectRenderer extends ViewRenderer<CampaignRectModel, CampaignRectViewHolder> {
    private static final String TAG = "CampaignRectRenderer";
    private final int mLayoutID;
    private final Listener mListener;

    /**
     * Every holder this renderer creates is inflated from layoutID, and every tap goes to this
     * listener.
     */
    public CampaignRectRenderer(final int layoutID, final Listener listener) {
        super(CampaignRectModel.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final CampaignRectModel model, @NonNull final CampaignRectViewHolder holder) {
        bindInner(model, holder);
    }

    /**
     * Payloads are not read; any rebind reloads the image and resets the click listener.
     */
    @Override
    public void rebindView(@NonNull final CampaignRectModel model, @NonNull final CampaignRectViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final CampaignRectModel model, final CampaignRectViewHolder holder) {
        final String campaignUrl = model.getCampaignUrl();
        ViewHelper.glideLoad(campaignUrl, holder.campaignImage);

        // Replaced on each bind so a recycled holder never reports a model it no longer shows.
        holder.itemView.setOnClickListener(view -> {
            mListener.onCampaignRectItemClicked(model);
        });
    }

    @NonNull
    @Override
    public CampaignRectViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new CampaignRectViewHolder(inflate(this.mLayoutID, parent));
    }

    /**
     * The view state id is the model's own id.
     */
    @Override
    public int createViewStateID(@NonNull final CampaignRectModel model) {
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull CampaignRectViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onCampaignRectItemClicked(CampaignRectModel campaignRect);
    }
}
