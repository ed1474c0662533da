/*
 * Shows a fixed slider of three image pages in a RecyclerView. getItemCount and getItemViewType
 * read the static typeArr, so positions 0, 1 and 2 map to view types 0, 1 and 2.
 * onCreateViewHolder inflates the same layout for each type but wraps it in a different holder
 * class. onBindViewHolder switches on the position rather than the view type and casts the holder,
 * which only matches because each position equals its type. Every page loads the first URL of
 * imageUrlArray, and when the array is empty no image load is started.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.utils.ViewHelper;

public class ProductDetailInfoSliderAdapter extends RecyclerView.Adapter {

    private static final int PRODUCT_DESC = 0;
    private static final int COMPATIBLE_TOOLS = 1;
    private static final int COMMENTS = 2;

    /**
     * Defines both the item count (3) and the position-to-type mapping; its order must stay
     * aligned with the position switch in onBindViewHolder.
     */
    private static int[] typeArr = {PRODUCT_DESC, COMPATIBLE_TOOLS, COMMENTS};
    /**
     * Only index 0 is ever read; the array must be non-null because its length is checked on every
     * bind.
     */
    private String[] imageUrlArray;

    public ProductDetailInfoSliderAdapter(String[] imageUrlArray) {
        this.imageUrlArray = imageUrlArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case PRODUCT_DESC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false);
                return new DescViewHolder(view);
            case COMPATIBLE_TOOLS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false);
                return new CompToolsViewHolder(view);
            case COMMENTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_image, parent, false);
                return new CommentsViewHolder(view);
        }
        // Reached only for a viewType outside 0..2, which getItemViewType cannot return while
        // typeArr holds just these three constants.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String image_url;
        // Switching on position works only because typeArr[position] == position; reordering
        // typeArr would make a cast below meet the wrong holder class and throw
        // ClassCastException.
        switch (position) {
            case PRODUCT_DESC:
                DescViewHolder descHolder = (DescViewHolder) holder;
                // Guards an empty array, in which case the page is bound without starting an image
                // load.
                if (imageUrlArray.length > 0) {
                    image_url = imageUrlArray[0];
                    ViewHelper.glideLoad(image_url, descHolder.productImage);
                }
                break;
            case COMPATIBLE_TOOLS:
                CompToolsViewHolder compToolsHolder = (CompToolsViewHolder) holder;

                if (imageUrlArray.length > 0) {
                    image_url = imageUrlArray[0];
                    ViewHelper.glideLoad(image_url, compToolsHolder.productImage);
                }
                break;
            case COMMENTS:
                CommentsViewHolder commentsHolder = (CommentsViewHolder) holder;
                if (imageUrlArray.length > 0) {
                    image_url = imageUrlArray[0];
                    ViewHelper.glideLoad(image_url, commentsHolder.productImage);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeArr[position];
    }

    @Override
    public int getItemCount() {
        return typeArr.length;
    }

    /**
     * The three holder classes are identical; having separate classes lets each cast in
     * onBindViewHolder match the type created for that position.
     */
    private static class DescViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;

        DescViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.product_image);
        }
    }

    private static class CompToolsViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;

        CompToolsViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.product_image);
        }
    }

    private static class CommentsViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;

        CommentsViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.product_image);
        }
    }
}
