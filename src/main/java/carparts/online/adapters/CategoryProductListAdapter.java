/*
 * Binds a list of products into RecyclerView rows, optionally with one car header row in front,
 * depending on which constructor is used. getItemViewType and getItemCount both read
 * isGarageAdapter, so in garage mode row 0 is the car header and every product sits one row lower;
 * onBindViewHolder undoes that offset. Product rows show prices, stock state, a shipping badge and
 * a bank-transfer badge. They wire three actions: a row tap goes to the Listener, the heart
 * toggles the favorite on the server and updates BaseApplication.userFavorites, and the cart
 * button adds one unit.
 */
package carparts.online.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.models.CarModel;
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

import java.util.ArrayList;

public class CategoryProductListAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; any value
     * other than PRODUCT_ROW builds the car header row.
     */
    private final static int PRODUCT_ROW = 266, GARAGE_ROW = 267;

    /**
     * Taken from the current activity at construction and used during binding to load string
     * resources and drawables.
     */
    private Context mContext;
    /**
     * Decides whether a car header row exists; only the chosen constructor sets it.
     */
    private boolean isGarageAdapter;
    private ArrayList<ProductModel> productModels;
    private CarModel carModel;
    private final Listener mListener;

    /**
     * Product-only mode: there is no header row and carModel stays null.
     */
    public CategoryProductListAdapter(ArrayList<ProductModel> models, final Listener listener) {
        this.mContext = BaseApplication.getCurrentActivity();
        this.productModels = models;
        this.isGarageAdapter = false;
        this.mListener = listener;
    }

    /**
     * Garage mode: one header row for carModel comes before the products.
     */
    public CategoryProductListAdapter(ArrayList<ProductModel> models, CarModel carModel, final Listener listener) {
        this.mContext = BaseApplication.getCurrentActivity();
        this.productModels = models;
        this.carModel = carModel;
        this.isGarageAdapter = true;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PRODUCT_ROW) {
            return new OneItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_one_cateogory_product, parent, false));
        } else {
            return new GarageCarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_garage_car, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneItemViewHolder) {

            // In garage mode the first row is the car header, so products are shifted by one
            ProductModel model = productModels.get(isGarageAdapter ? position - 1 : position);
            OneItemViewHolder oneItemViewHolder = (OneItemViewHolder) holder;
            oneItemViewHolder.brand.setText(model.getName());
            // Both prices are truncated to whole units before they are compared, so the old price
            // is hidden when they differ only in the fraction; 100.40 and 100.90 both become 100.
            int curPrice = (int) model.getCurrentPrice();
            int discPrice = (int) model.getDiscountedPrice();
            if (curPrice == discPrice) {
                oneItemViewHolder.old_price.setVisibility(View.GONE);
            } else {
                // When the prices differ, the full current price is shown struck through beside
                // the discounted price.
                oneItemViewHolder.old_price.setVisibility(View.VISIBLE);
                oneItemViewHolder.old_price.setText(StringHelper.formatMoney(model.getCurrentPrice()));
                ViewHelper.strikethroughText(oneItemViewHolder.old_price, true);
            }
            oneItemViewHolder.new_price.setText(StringHelper.formatMoney(model.getDiscountedPrice()));
            // Each branch sets the image alpha, the no-stock label and the cart button, so a
            // recycled holder never keeps the other state; out-of-stock products get a
            // half-transparent image and no cart button.
            if (model.isStockAvailable()) {
                oneItemViewHolder.product_image.setAlpha(1F);
                oneItemViewHolder.tvNoStockLabel.setVisibility(View.GONE);
                oneItemViewHolder.addCartButton.setVisibility(View.VISIBLE);
            } else {
                oneItemViewHolder.product_image.setAlpha(.5f);
                oneItemViewHolder.tvNoStockLabel.setVisibility(View.VISIBLE);
                oneItemViewHolder.addCartButton.setVisibility(View.GONE);
            }
            // Only the first media entry is used; with no media an empty string is passed as the
            // URL.
            ViewHelper.glideLoad(GeneralUtil.isNullOrEmpty(model.getMedias()) ? "" : model.getMedias().get(0).getMedia().getUrl(), oneItemViewHolder.product_image);
            // INVISIBLE rather than GONE keeps the badge's space in the layout when shipping is
            // not free.
            oneItemViewHolder.tv_free_shipment.setVisibility(model.isFreeShipping() ? View.VISIBLE : View.INVISIBLE);
            final Double bankTransferDiscountPercentage = model.bankTransferDiscountPercentage;
            // A null percentage means there is no bank-transfer discount, and the label is removed
            // from the layout.
            oneItemViewHolder.tv_bankTransferDiscount.setVisibility(bankTransferDiscountPercentage != null ? View.VISIBLE : View.GONE);
            if (bankTransferDiscountPercentage != null) {
                // The percentage is rounded to a whole number and prefixed with a percent sign, so
                // 7.0 becomes "%7". That text is then put into an HTML string resource.
                String discount = "%" + String.format("%.0f", bankTransferDiscountPercentage);
                oneItemViewHolder.tv_bankTransferDiscount.setText(
                        HtmlCompat.fromHtml(mContext.getString(R.string.wire_transfer_discount_percentage_info, discount), HtmlCompat.FROM_HTML_MODE_LEGACY),
                        TextView.BufferType.SPANNABLE);
            }
            // A product counts as a favorite when its id equals the id of any entry in the
            // app-wide favorites list; a null or empty list means no product is a favorite.
            boolean isInFavList = false;
            if (!GeneralUtil.isNullOrEmpty(BaseApplication.userFavorites)) {
                for (ProductModel item : BaseApplication.userFavorites) {
                    if (item.getId().equals(model.getId())) {
                        isInFavList = true;
                        break;
                    }
                }
            }
            oneItemViewHolder.favoriteButton.setImageDrawable(mContext.getDrawable(isInFavList ? R.drawable.favorite_active : R.drawable.favorite_passive));
            holder.itemView.setOnClickListener(v -> mListener.onProductItemClicked(model));
            // A one-element array holds the favorite state so the click lambda and the network
            // callbacks can change it, because captured locals must be effectively final.
            final boolean[] finalIsInFavList = {isInFavList};
            oneItemViewHolder.favoriteButton.setOnClickListener(v -> {
                // The heart icon is switched once the request call returns, without waiting for a
                // reply. onError puts the previous icon back; only onSuccess flips the stored
                // state and replaces the global favorites.
                if (finalIsInFavList[0]) {
                    ApiCall.deleteFavorite(new FavoriteBody(model.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                        @Override
                        public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                            // Flips the stored state so the next tap sends the opposite request.
                            finalIsInFavList[0] = finalIsInFavList[0] ? false : true;
                            // The response carries the whole updated favorites list, which
                            // replaces the shared list that every bind reads.
                            BaseApplication.userFavorites = response.getData();
                        }

                        @Override
                        public void onError(String error) {
                            // The removal failed, so the filled heart is restored.
                            oneItemViewHolder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
                        }
                    });
                    oneItemViewHolder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));
                } else {
                    ApiCall.addFavorite(new FavoriteBody(model.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                        @Override
                        public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                            // Flips the state after a successful add, so the next tap sends a
                            // delete.
                            finalIsInFavList[0] = finalIsInFavList[0] ? false : true;
                            BaseApplication.userFavorites = response.getData();
                        }

                        @Override
                        public void onError(String error) {
                            // The add failed, so the empty heart is restored.
                            oneItemViewHolder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));
                        }
                    });
                    oneItemViewHolder.favoriteButton.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
                }
            });
            oneItemViewHolder.addCartButton.setOnClickListener(v -> {
                // Always adds exactly one unit of this product; a failed request does nothing.
                ApiCall.addItemToCart(new AddItemToCartBody(model.getId(), 1), new ApiListener<BaseResponse<Cart>>() {
                    @Override
                    public void onSuccess(BaseResponse<Cart> response) {
                        // Without the car constructor, carModel is null. Here that throws and is
                        // caught, so in that mode no chassis number is recorded. A car added by
                        // model has no chassis number, and none is recorded either.
                        try {
                            if (carModel.getChassisNo() != null)
                                BaseApplication.addChassisNo(carModel.getChassisNo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            });

        } else if (holder instanceof GarageCarViewHolder) {
            GarageCarViewHolder garageCarViewHolder = (GarageCarViewHolder) holder;
            try {
                // The try covers only the image load; the car name below is set either way.
                ViewHelper.glideLoad(carModel.getImage() != null ? carModel.getImage().getUrl() : "", garageCarViewHolder.iv_car);
            } catch (Exception e) {
                e.printStackTrace();
            }
            garageCarViewHolder.tv_carName.setText(carModel.getCompleteName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a garage adapter is the header; every other row is a product.
        return isGarageAdapter && position == 0 ? GARAGE_ROW : PRODUCT_ROW;
    }

    @Override
    public int getItemCount() {
        if (isGarageAdapter) {
            // One extra row for the header: 5 products give 6 rows, and position 3 shows product
            // index 2.
            return productModels.size() + 1;
        } else {
            return productModels.size();
        }
    }

    /**
     * Holds the product row's views, found once when the holder is created, so binding can reuse
     * them.
     */
    private static class OneItemViewHolder extends RecyclerView.ViewHolder {
        TextView brand;
        TextView old_price;
        TextView new_price;
        TextView tvNoStockLabel;
        TextView tv_free_shipment;
        TextView tv_bankTransferDiscount;
        ImageView product_image;
        ImageView favoriteButton;
        ImageView addCartButton;

        OneItemViewHolder(View itemView) {
            super(itemView);
            brand = itemView.findViewById(R.id.brand);
            old_price = itemView.findViewById(R.id.old_price);
            new_price = itemView.findViewById(R.id.new_price);
            tvNoStockLabel = itemView.findViewById(R.id.tvNoStockLabel);
            tv_free_shipment = itemView.findViewById(R.id.tv_free_shipment);
            tv_bankTransferDiscount = itemView.findViewById(R.id.tv_bankTransferDiscount);
            product_image = itemView.findViewById(R.id.product_image);
            favoriteButton = itemView.findViewById(R.id.favorite_button);
            addCartButton = itemView.findViewById(R.id.add_cart_button);
        }
    }

    private static class GarageCarViewHolder extends RecyclerView.ViewHolder {
        TextView tv_carName;
        ImageView iv_car;

        GarageCarViewHolder(View itemView) {
            super(itemView);
            tv_carName = itemView.findViewById(R.id.tv_carName);
            iv_car = itemView.findViewById(R.id.iv_car);
        }
    }

    /**
     * Receives the product whose row was tapped.
     */
    public interface Listener {
        void onProductItemClicked(ProductModel model);
    }
}
