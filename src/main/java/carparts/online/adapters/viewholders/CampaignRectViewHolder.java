/*
 * Caches the single campaign_image view of an inflated item, found once in the constructor for a
 * renderer to fill.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class CampaignRectViewHolder extends ViewHolder {

    public final ImageView campaignImage;

    public CampaignRectViewHolder(final View itemView) {
        super(itemView);
        campaignImage = itemView.findViewById(R.id.campaign_image);
    }

}
