/*
 * Binds a ProductModel into a ProductViewHolder row for the renderer-based RecyclerView adapter.
 * Both bindView and rebindView run bindInner, which fills the prices, name, image, stock, shipping
 * and bank-transfer labels and then wires the click handlers. Favorite state is read from, and
 * written back to, the shared BaseApplication.userFavorites list, and the heart icon is switched
 * before the server replies. Add-to-cart posts one unit and reports success through the Listener,
 * which also receives row taps. The Context is taken from whichever activity is current when the
 * renderer is constructed.
 */
package carparts.online.adapters.renderers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import carparts.online.R;
import carparts.online.adapters.viewholders.ProductViewHolder;
import carparts.online.bases.BaseApplication;
import carparts.online.models.Cart;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddItemToCartBody;
import carparts.online.models.requestModels.FavoriteBody;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * View renderer that displays a product in a RecyclerView with interactions like
 * adding to cart and favoriting
 */
public class ProductViewRenderer extends ViewRenderer<ProductModel, ProductViewHolder> {
    private static final String TAG = "ProductViewRenderer";
    
    /**
     * Layout resource inflated for every holder in createViewHolder, so each renderer instance
     * produces rows of a single layout.
     */
    private final int mLayoutID;
    /**
     * Captured once at construction and used for drawables and the discount string, so the
     * renderer stays tied to that activity.
     */
    private Context mContext;

    private final Listener mListener;
    /**
     * Always true from the constructor, and the stock check in bindInner later overwrites the
     * visibility this flag sets.
     */
    boolean showAddCartButton;
    boolean showAddFavButton;

    public ProductViewRenderer(int layoutID,boolean showAddFavButton, Listener listener) {
        super(ProductModel.class);
        this.mContext = BaseApplication.getCurrentActivity();
        this.mLayoutID = layoutID;
        this.mListener = listener;
        this.showAddCartButton =  true;
        this.showAddFavButton = showAddFavButton;
    }

    @Override
    public void bindView(@NonNull ProductModel model, @NonNull ProductViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull ProductModel model, @NonNull ProductViewHolder holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so a partial update redoes the whole bind, including replacing
        // every click listener.
        bindInner(model, holder);
    }

    private void bindInner(ProductModel model, ProductViewHolder holder) {
        // Set visibility based on flags
        holder.favoriteButton.setVisibility(showAddFavButton ? View.VISIBLE : View.GONE);
        // Overwritten further down by the stock check, so an out-of-stock product hides the cart
        // button even though this flag is true.
        holder.addCartButton.setVisibility(showAddCartButton ? View.VISIBLE:View.GONE);
        
        // Handle price display
        boolean isEqualPrices = (int) model.getCurrentPrice() == (int) model.getDiscountedPrice();
        // Both prices are truncated to int before comparing, so 99.9 and 99.2 count as equal and
        // the old price is hidden; with 120.0 against 99.0 the 120 is shown struck through beside
        // 99.
        if (isEqualPrices) {
            holder.prePriceTV.setVisibility(View.GONE);
        } else {
            holder.prePriceTV.setVisibility(View.VISIBLE);
            // The current price fills the struck-through slot, while the discounted price becomes
            // the main price below.
            holder.prePriceTV.setText(StringHelper.formatMoney(model.getCurrentPrice()));
            ViewHelper.strikethroughText(holder.prePriceTV, true);
        }
        
        // Set basic product info
        holder.brandTV.setText(model.getName());
        holder.curPriceTV.setText(StringHelper.formatMoney(model.getDiscountedPrice()));
        
        // Check if product is in favorites
        boolean isInFavList = false;
        // Linear scan by id over the shared list; a null or empty list leaves the flag false, and
        // entries must have non-null ids.
        if (!GeneralUtil.isNullOrEmpty(BaseApplication.userFavorites)) {
            for (ProductModel item : BaseApplication.userFavorites) {
                if (item.getId().equals(model.getId())) {
                    isInFavList = true;
                    break;
                }
            }
        }
        // The icon reflects the shared list at bind time, not any tap still waiting on the server.
        holder.favoriteButton.setImageDrawable(mContext.getDrawable(isInFavList ? R.drawable.favorite_active : R.drawable.favorite_passive));
        
        // Load product image
        ViewHelper.glideLoad(GeneralUtil.isNullOrEmpty(model.getMedias()) ? "" : model.getMedias().get(0).getMedia().getUrl(), holder.productImage);
        
        // Handle additional UI elements
        holder.tvNoStockLabel.setVisibility(model.isStockAvailable() ? View.GONE : View.VISIBLE);
        // Stock availability has the final say over the cart button, replacing the value set from
        // showAddCartButton.
        holder.addCartButton.setVisibility(model.isStockAvailable() ? View.VISIBLE:View.GONE);
        holder.tvFreeShipmentLabel.setVisibility(model.isFreeShipping() ? View.VISIBLE:View.GONE);
        
        // Handle bank transfer discount
        Double bankTransferDiscount = model.bankTransferDiscountPercentage;
        // A null percentage hides the label; any non-null value, including zero, shows it.
        holder.tv_bankTransferDiscount.setVisibility(bankTransferDiscount != null ? View.VISIBLE : View.GONE);
        if (bankTransferDiscount != null) {
            // Rounded to whole digits with the percent sign in front, e.g. 5.0 becomes "%5".
            String percentageDiscount = "%" + String.format("%.0f", bankTransferDiscount);
            // The resource string is parsed as HTML, so it can style the inserted percentage.
            String percentageDiscountText = mContext.getString(R.string.wire_transfer_discount_percentage_info, percentageDiscount);
            holder.tv_bankTransferDiscount.setText(HtmlCompat.fromHtml(
                    percentageDiscountText,
                    HtmlCompat.FROM_HTML_MODE_LEGACY),
                    TextView.BufferType.SPANNABLE);
        }
        
        // Set click listeners
        holder.itemView.setOnClickListener(v -> mListener.onProductItemClicked(model));
        // One-element array so the click lambda and the API callbacks share a mutable flag;
        // flipping it on success makes the next tap on this bound row take the opposite branch,
        // and a rebind recomputes it from userFavorites.
        boolean[] finalIsInFavList = new boolean[]{isInFavList};
        holder.favoriteButton.setOnClickListener(v -> {
            // if in favorites,remove it from the list
            if (finalIsInFavList[0]) {
                // Removal path: the server answers with the updated favorites list.
                ApiCall.deleteFavorite(new FavoriteBody(model.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        // Flag and global list change only on success, so a failed request leaves
                        // the next tap retrying the same action.
                        finalIsInFavList[0] = !finalIsInFavList[0];
                        // Replacing the shared list makes every later bind of any product row see
                        // the new favorite state.
                        BaseApplication.userFavorites  = response.getData();
                    }

                    @Override
                    public void onError(String error) {
                        // Puts back the icon that was switched away before the reply.
                        holder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
                    }
                });

                // Switched right after the request is issued rather than in onSuccess; onError
                // restores the active icon.
                holder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));

                // if not in favorites, add it to the list
            } else {
                // Add path, mirroring removal with the icons swapped.
                ApiCall.addFavorite(new FavoriteBody(model.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        finalIsInFavList[0] = !finalIsInFavList[0];
                        BaseApplication.userFavorites  = response.getData();
                    }

                    @Override
                    public void onError(String error) {
                        holder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));
                    }
                });

                // Shown as favorite right after the request is issued; onError reverts it to
                // passive.
                holder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
            }
        });
        
        holder.addCartButton.setOnClickListener(v -> {
            // Each tap adds a quantity of 1; onError is empty, so the Listener hears only of
            // successful adds.
            ApiCall.addItemToCart(new AddItemToCartBody(model.getId(), 1), new ApiListener<BaseResponse<Cart>>() {
                @Override
                public void onSuccess(BaseResponse<Cart> response) {
                    mListener.onProductAddedToCart(model);
                }

                @Override
                public void onError(String error) {

                }
            });
        });
        
    }

    @NonNull
    @Override
    public ProductViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Inflates the layout id given to the constructor, which must contain every view
        // ProductViewHolder looks up.
        return new ProductViewHolder(inflate(mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull ProductModel model) {
        // Narrows the product id to int, e.g. an id of 42 gives view-state id 42.
        return model.getId().intValue();
    }

    @Nullable
    @Override
    public ViewState<ProductViewHolder> createViewState(ProductViewHolder holder) {
        // Returning null means no view state is saved or restored for product rows.
        return null;
    }

    /**
     * Listener interface for product interactions
     */
    public interface Listener {
        /**
         * Called on a tap anywhere on the row's item view.
         */
        void onProductItemClicked(ProductModel model);
        /**
         * Called only after the server confirms the add-to-cart request.
         */
        void onProductAddedToCart(ProductModel model);
    }
}
