/*
 * Caches the campaign_image and campaign_title views of an inflated item, looked up once by id in
 * the constructor, so a renderer can fill them on every bind without repeated findViewById calls.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import carparts.online.R;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class CampaignCircleViewHolder extends ViewHolder {

    public final ImageView campaignImage;
    public final TextView campaignTitle;

    public CampaignCircleViewHolder(final View itemView) {
        super(itemView);
        campaignImage = itemView.findViewById(R.id.campaign_image);
        campaignTitle = itemView.findViewById(R.id.campaign_title);
    }

}
