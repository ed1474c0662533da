/*
 * Shows mixed search results, namely products, brands and categories, in one list that uses the
 * same row layout for all of them. getItemViewType maps each element's runtime class to a row
 * type, and onCreateViewHolder wraps the inflated row in the matching holder. onBindViewHolder
 * checks the model's class again, casts the holder, sets the name and icon, and forwards taps with
 * the position to the Listener callback for that kind. An element of any other Serializable class
 * gets type 0, which falls into the ProductHolder branch when rows are created, and is then left
 * unbound.
 */
package carparts.online.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.models.BrandModel;
import carparts.online.models.CategoryModel;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Row type ids are only compared for equality; 0 is kept out of the set and is used as the
     * fallback for unknown elements.
     */
    private static final int BRAND_ROW = 319;
    private static final int PRODUCT_ROW = 34;
    private static final int CATEGORY_ROW = 146;

    /**
     * Held by reference; the element classes inside decide both the row type and the binding
     * branch.
     */
    private ArrayList<Serializable> results;
    private Context mContext = BaseApplication.getCurrentActivity();
    /**
     * Must be non-null by the time any row is tapped, since the click lambdas call it without a
     * check.
     */
    private final Listener mListener;

    public SearchAdapter(ArrayList<Serializable> results, Listener listener) {
        this.mListener = listener;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All three branches inflate the same layout; only the holder class differs, and it must
        // match the cast made in onBindViewHolder.
        if (viewType == BRAND_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
            return new BrandHolder(view);
        } else if (viewType == CATEGORY_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
            return new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
            return new ProductHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Serializable model = results.get(position);
        // Stays empty when the model has no image, and glideLoad is still called with the empty
        // string.
        String imgUrl = "";
        if (model instanceof ProductModel) {
            ProductModel product = (ProductModel) model;
            // The cast holds because getItemViewType returned PRODUCT_ROW for this same element,
            // so onCreateViewHolder built a ProductHolder.
            ProductHolder productHolder = (ProductHolder) holder;
            productHolder.content.setText(product.getName());

            // Only the first media entry is shown.
            if (!GeneralUtil.isNullOrEmpty(product.getMedias()))
                imgUrl = product.getMedias().get(0).getMedia().getUrl();

            ViewHelper.glideLoad(imgUrl, productHolder.icon);
            // The lambda captures the position at bind time, and that position is what the
            // listener receives.
            holder.itemView.setOnClickListener(v -> mListener.onProductItemClicked(product, position));

        } else if (model instanceof BrandModel) {
            BrandModel brand = (BrandModel) model;
            BrandHolder brandHolder = (BrandHolder) holder;
            brandHolder.content.setText(brand.getName());
            // A brand without an image keeps the empty URL.
            if (brand.getImage() != null)
                imgUrl = brand.getImage().getUrl();

            ViewHelper.glideLoad(imgUrl, brandHolder.icon);
            holder.itemView.setOnClickListener(v -> mListener.onBrandItemClicked(brand, position));
        } else if (model instanceof CategoryModel) {
            CategoryModel category = (CategoryModel) model;
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            categoryHolder.content.setText(category.getName());
            if (category.getImage() != null)
                imgUrl = category.getImage().getUrl();

            ViewHelper.glideLoad(imgUrl, categoryHolder.icon);
            holder.itemView.setOnClickListener(v -> mListener.onCategoryItemClicked(category, position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The order of the checks decides the type for an element that passes more than one of
        // them; the first match wins.
        if (results.get(position) instanceof ProductModel)
            return PRODUCT_ROW;
        else if (results.get(position) instanceof BrandModel)
            return BRAND_ROW;
        else if (results.get(position) instanceof CategoryModel)
            return CATEGORY_ROW;

        // Any other element class falls through to 0, which onCreateViewHolder sends to its final
        // ProductHolder branch.
        return 0;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * The three holder classes are field-for-field identical and look up the same view ids in the
     * shared layout.
     */
    private static class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;

        ProductHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            content = view.findViewById(R.id.content);
            iconCont = view.findViewById(R.id.icon_cont);
        }
    }

    private static class BrandHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;

        BrandHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            content = view.findViewById(R.id.content);
            iconCont = view.findViewById(R.id.icon_cont);
        }
    }

    private static class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;

        CategoryHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            content = view.findViewById(R.id.content);
            iconCont = view.findViewById(R.id.icon_cont);
        }
    }

    /**
     * Each callback receives the typed model and its adapter position.
     */
    public interface Listener {
        void onProductItemClicked(ProductModel product, int position);

        void onCategoryItemClicked(CategoryModel category, int position);

        void onBrandItemClicked(BrandModel brand, int position);
    }

}
