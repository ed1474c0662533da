/*
 * Caches a ViewPager2 and its DotsIndicator from an inflated item, found once by id, so a renderer
 * can page through slides and keep the dots linked to that pager.
 */
package carparts.online.adapters.viewholders;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import carparts.online.R;
import carparts.online.library.pagerIndicator.DotsIndicator;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class CampaignSlideViewHolder extends ViewHolder {
    public final ViewPager2 viewPager;
    public final DotsIndicator dotsIndicator;

    public CampaignSlideViewHolder(final View itemView) {
        super(itemView);

        viewPager = itemView.findViewById(R.id.viewPager);
        dotsIndicator = itemView.findViewById(R.id.dots_indicator);
    }

}
