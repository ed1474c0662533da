/*
 * Caches every view of the product detail layout, found by id once in the constructor so a
 * renderer can fill them without repeated lookups. The views include an image ViewPager2 with its
 * DotsIndicator, many text labels, a MaterialRatingBar, image and button controls, two
 * LinearLayouts that are filled with child views, and a nested RecyclerView. The holder itself
 * holds no logic and no data, so everything shown comes from whatever binds it.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.library.pagerIndicator.DotsIndicator;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProductDetailViewHolder extends ViewHolder {
    public final ViewPager2 productImageViewPager;
    public final DotsIndicator dotsIndicator;
    /**
     * Field names mix styles, and some differ from their ids, such as productDescription for
     * description; check the id before renaming either side.
     */
    public final TextView productBrand, product_name, productDescription, tv_tag_online_express, tv_free_shipment,tv_rating,vote_count, tvNoStockLabel, installment_info, tv_wire_transfer_discount_amount;
    /**
     * Containers that are expected to receive child views at bind time, rather than fixed text.
     */
    public final LinearLayout llSupportedCar, comments_container;
    public final MaterialRatingBar rating_bar;
    /**
     * Plain ImageViews, so any share or like behavior depends on click listeners a renderer
     * attaches.
     */
    public final ImageView iVtecdocSign, share, like;
    public final ACAButton button_whatsapp;
    /**
     * Looked up by the id recycler_view, the same id RecyclerViewHolder uses for its nested list.
     */
    public final RecyclerView recycler_view;

    public ProductDetailViewHolder(final View itemView) {

        super(itemView);
        productImageViewPager = itemView.findViewById(R.id.product_image_viewpager);
        dotsIndicator = itemView.findViewById(R.id.dots_indicator);
        productBrand = itemView.findViewById(R.id.product_brand);
        product_name = itemView.findViewById(R.id.product_name);
        productDescription = itemView.findViewById(R.id.description);
        tv_tag_online_express=itemView.findViewById(R.id.tv_tag_online_express);
        tv_free_shipment=itemView.findViewById(R.id.tv_free_shipment);
        tv_rating=itemView.findViewById(R.id.tv_rating);
        vote_count=itemView.findViewById(R.id.vote_count);
        tvNoStockLabel = itemView.findViewById(R.id.tvNoStockLabel);
        installment_info = itemView.findViewById(R.id.installment_info);
        tv_wire_transfer_discount_amount=itemView.findViewById(R.id.tv_wire_transfer_discount_amount);
        llSupportedCar = itemView.findViewById(R.id.llSupportedCar);
        rating_bar = itemView.findViewById(R.id.rating_bar);
        iVtecdocSign = itemView.findViewById(R.id.iVtecdocSign);
        share = itemView.findViewById(R.id.share);
        like = itemView.findViewById(R.id.like);
        button_whatsapp=itemView.findViewById(R.id.button_whatsapp);
        comments_container=itemView.findViewById(R.id.comments_container);
        recycler_view = itemView.findViewById(R.id.recycler_view);
        

    }
}
