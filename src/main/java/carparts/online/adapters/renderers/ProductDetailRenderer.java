/*
 * Fills the product detail holder from a ProductModelHolder, which carries the product, its
 * reviews, review count and total rating. bindInner sets up the image slider, texts, rating, stock
 * dimming, HTML description, bank transfer discount, feature tags and a review list, and forwards
 * share, support, installment, vehicle and review taps to the listener. It also reads the app-wide
 * favorites list in BaseApplication to draw the like button and, on tap, calls the favorites API,
 * swapping the icon at once and writing the server's returned list back into that shared field.
 */
package carparts.online.adapters.renderers;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import carparts.online.R;
import carparts.online.adapters.ProductDetailImageSliderAdapter;
import carparts.online.adapters.ProductReviewAdapter;
import carparts.online.adapters.viewholders.ProductDetailViewHolder;
import carparts.online.bases.BaseApplication;
import carparts.online.models.MediaHolderModel;
import carparts.online.models.Review;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.FavoriteBody;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.models.viewModels.ProductModelHolder;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.LogMe;
import carparts.online.utils.StringHelper;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailRenderer extends ViewRenderer<ProductModelHolder, ProductDetailViewHolder> {
    private static final String TAG = "ProductDetailRenderer";
    private final int mLayoutID;
    private final Listener mListener;
    /**
     * Taken from the current activity when the renderer is built and used later for strings,
     * drawables and the review layout manager.
     */
    private Context mContext = BaseApplication.getCurrentActivity();

    public ProductDetailRenderer(final int layoutID, final Listener listener) {
        super(ProductModelHolder.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final ProductModelHolder model, @NonNull final ProductDetailViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull final ProductModelHolder model, @NonNull final ProductDetailViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final ProductModelHolder model, final ProductDetailViewHolder holder) {
        // Collects each media's URL in order; with no media the slider gets an empty array.
        final ArrayList<String> mediaUrls = new ArrayList<>();
        if (!GeneralUtil.isNullOrEmpty(model.productModel.getMedias())) {
            for (MediaHolderModel media : model.productModel.getMedias()) {
                mediaUrls.add(media.getMedia().getUrl());
            }
        }
        final String[] images = mediaUrls.toArray(new String[0]);

        // The slider adapter is created only while the pager has none, so later binds keep the
        // image array from the first bind; the indicator is linked in the same step.
        if (holder.productImageViewPager.getAdapter() == null) {
            holder.productImageViewPager.setAdapter(new ProductDetailImageSliderAdapter(images));
            holder.dotsIndicator.setViewPager2(holder.productImageViewPager);
        }

        // Any exception while reading the brand name, such as a missing brand, is logged and the
        // placeholder text is shown instead.
        try {
            holder.productBrand.setText(model.productModel.getBrand().getName());
        } catch (Exception e) {
            LogMe.getInstance().logEvent("PRODUCT NAME ERROR", "IT IS NULL.");
            holder.productBrand.setText("NAME_ERROR");
        }

        holder.product_name.setText(model.productModel.getName());
        holder.vote_count.setText(model.reviewCount + " Değerlendirme");
        holder.tv_rating.setText(String.valueOf(model.totalRating));
        // The rating is rounded to the nearest whole number for the bar: 4.5 becomes 5 and 4.4
        // becomes 4, then the long is cast to int.
        holder.rating_bar.setProgress((int) Math.round(model.totalRating));

        // The support button shows only when the product has a support phone; its click passes
        // that phone to the listener.
        holder.button_whatsapp.setVisibility(model.productModel.getSupportPhone() == null ? View.GONE : View.VISIBLE);

        // Out-of-stock products get a half-transparent slider and the no-stock label; the else
        // branch restores both for recycled holders.
        if (model.productModel.isStockAvailable()) {
            holder.productImageViewPager.setAlpha(1.0f);
            holder.tvNoStockLabel.setVisibility(View.GONE);
        } else {
            holder.productImageViewPager.setAlpha(0.5f);
            holder.tvNoStockLabel.setVisibility(View.VISIBLE);
        }

        // With no details, the description's text is not touched by this bind.
        if (model.productModel.getDetails() != null) {
            // From API 24 the compact mode is combined with line-break separators for headings,
            // paragraphs, lists, list items and blockquotes; older versions use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int spareFlags = 0;
                spareFlags = Html.FROM_HTML_MODE_COMPACT;
                spareFlags |= Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING;
                spareFlags |= Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH;
                spareFlags |= Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST;
                spareFlags |= Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM;
                spareFlags |= Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE;
                holder.productDescription.setText(Html.fromHtml(model.productModel.getDetails(), spareFlags));
            } else {
                holder.productDescription.setText(Html.fromHtml(model.productModel.getDetails()));
            }
        }

        // Shown only when a bank transfer percentage is present; the amount shown is the
        // difference between the normal discounted price and the bank transfer price.
        if (model.productModel.bankTransferDiscountPercentage != null) {
            holder.tv_wire_transfer_discount_amount.setVisibility(View.VISIBLE);

            final Double bankTransferDiscountedPrice = model.productModel.bankTransferDiscountedPrice;
            // With a discounted price of 200 and a bank transfer price of 190, the formatted
            // amount is 10.
            final Double bankTransferDiscountAmount = model.productModel.getDiscountedPrice() - bankTransferDiscountedPrice;
            final String formattedAmount = StringHelper.formatMoney(bankTransferDiscountAmount);

            // The resource string takes the formatted amount and is parsed as HTML, so markup
            // inside it is styled.
            holder.tv_wire_transfer_discount_amount.setText(
                    HtmlCompat.fromHtml(
                            mContext.getString(R.string.wire_transfer_discount_amount, formattedAmount),
                            HtmlCompat.FROM_HTML_MODE_LEGACY),
                    TextView.BufferType.SPANNABLE);
        } else {
            holder.tv_wire_transfer_discount_amount.setVisibility(View.GONE);
        }

        // Each feature tag is toggled by its own product flag, so none of them keeps a value from
        // a previously bound product.
        holder.tv_tag_online_express.setVisibility(model.productModel.isFastShipmentAvailable() ? View.VISIBLE : View.GONE);
        holder.tv_free_shipment.setVisibility(model.productModel.isFreeShipping() ? View.VISIBLE : View.GONE);
        holder.llSupportedCar.setVisibility(model.productModel.getSupportedVehicles() != null ? View.VISIBLE : View.GONE);
        holder.iVtecdocSign.setVisibility(model.productModel.isDisplayTecDocLogo() ? View.VISIBLE : View.GONE);

        holder.share.setOnClickListener(view -> mListener.onShareProductClicked());
        holder.button_whatsapp.setOnClickListener(view -> mListener.onWhatsappButtonClicked(model.productModel.getSupportPhone()));
        holder.installment_info.setOnClickListener(view -> mListener.onInstallmentOptionsClicked());
        holder.llSupportedCar.setOnClickListener(view -> mListener.onSupportedVehiclesClicked());

        // The review block shows only when there is at least one review; a new layout manager and
        // review adapter are set on each bind.
        if (model.reviews.size() > 0) {
            holder.comments_container.setVisibility(View.VISIBLE);

            holder.recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
            // Both review callbacks are passed straight through to this renderer's listener.
            holder.recycler_view.setAdapter(new ProductReviewAdapter(model.reviews, true, new ProductReviewAdapter.Listener() {
                @Override
                public void onShowMoreClicked() {
                    mListener.onReviewShowMoreClicked();
                }

                @Override
                public void onEditClicked(Review review) {
                    mListener.onEditClicked(review);
                }
            }));

            // The vote count becomes a shortcut to all reviews only in this branch.
            holder.vote_count.setOnClickListener(view -> {
                mListener.onReviewShowMoreClicked();
            });
        } else {
            holder.comments_container.setVisibility(View.GONE);
        }

        // Membership is decided by comparing ids with equals against the shared favorites list; an
        // empty or null list means not a favorite.
        boolean isInFavList = false;
        if (!GeneralUtil.isNullOrEmpty(BaseApplication.userFavorites)) {
            for (ProductModel product : BaseApplication.userFavorites) {
                if (product.getId().equals(model.productModel.getId())) {
                    isInFavList = true;
                    break;
                }
            }
        }

        holder.like.setImageDrawable(mContext.getDrawable(isInFavList ? R.drawable.favorite_active : R.drawable.favorite_passive));

        // A one-element array lets the click lambda and API callbacks change the state that the
        // effectively-final rule would otherwise freeze.
        final boolean[] finalIsInFavList = {isInFavList};
        // The icon switches right after the request is sent; the stored state flips only on
        // success, and on error the icon is set back to what it was.
        holder.like.setOnClickListener(view -> {
            if (finalIsInFavList[0]) {
                ApiCall.deleteFavorite(new FavoriteBody(model.productModel.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        finalIsInFavList[0] = !finalIsInFavList[0];
                        // The server's returned list replaces the shared favorites, so other
                        // screens see the change.
                        BaseApplication.userFavorites = response.getData();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        holder.like.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
                    }
                });
                holder.like.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));
            } else {
                ApiCall.addFavorite(new FavoriteBody(model.productModel.getId()), new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<ProductModel>> response) {
                        finalIsInFavList[0] = !finalIsInFavList[0];
                        BaseApplication.userFavorites = response.getData();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        holder.like.setImageDrawable(mContext.getDrawable(R.drawable.favorite_passive));
                    }
                });
                holder.like.setImageDrawable(mContext.getDrawable(R.drawable.favorite_active));
            }
        });
    }

    @NonNull
    @Override
    public ProductDetailViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new ProductDetailViewHolder(inflate(this.mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull final ProductModelHolder model) {
        // The view state id is the wrapped product's id.
        return model.productModel.getId();
    }

    @Override
    public ViewState createViewState(@NonNull ProductDetailViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onShareProductClicked();

        void onWhatsappButtonClicked(String phoneNumber);

        void onInstallmentOptionsClicked();

        void onSupportedVehiclesClicked();

        void onReviewShowMoreClicked();

        void onEditClicked(Review review);
    }
}
