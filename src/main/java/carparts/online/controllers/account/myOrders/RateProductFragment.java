/*
 * Lets the user rate and comment on a product, either adding a new review or editing or deleting
 * an existing one. newInstance puts the product and an optional review into the arguments, and
 * onViewCreated reads them back. It fills in the name, prices and image, and when a review is
 * present it prefills the comment and rating, relabels the send button and shows delete. The
 * rating bar writes into userRating, which onSendClicked checks before sending. Add, update and
 * delete each show a success dialog whose button pops back. Fields and clicks are bound by
 * RateProductFragment_ViewBinding.
 */
package carparts.online.controllers.account.myOrders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.models.Review;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddReviewBody;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RateProductFragment extends BaseFragment {

    /**
     * Bundle keys, which newInstance and onViewCreated must share.
     */
    private static final String PRODUCT = "8935";
    private static final String REVIEW = "82935";

    @BindView(R.id.et_comment)
    EditText et_comment;

    @BindView(R.id.rating_bar)
    MaterialRatingBar rating_bar;

    @BindView(R.id.star)
    ImageView star;

    @BindView(R.id.rateProduct)
    TextView rateProduct;

    @BindView(R.id.tv_productCount)
    TextView tv_productCount;

    @BindView(R.id.product_image)
    ImageView product_image;

    @BindView(R.id.brand)
    TextView brand;

    @BindView(R.id.old_price)
    TextView old_price;

    @BindView(R.id.discounted_price)
    TextView discounted_price;

    @BindView(R.id.send)
    ACAButton send;

    @BindView(R.id.delete)
    ACAButton delete;


    private ProductModel product;
    private Review review;

    /**
     * 0 means no rating chosen yet, and send does nothing while it stays 0.
     */
    private int userRating = 0;


    /**
     * A null review opens the screen in add mode; a non-null one opens it for editing with delete
     * shown.
     */
    public static RateProductFragment newInstance(ProductModel product, Review review) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(PRODUCT, product);
        bundle.putSerializable(REVIEW, review);

        RateProductFragment fragment = new RateProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rate_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INVISIBLE hides these views but keeps their space in the layout, unlike GONE.
        star.setVisibility(View.INVISIBLE);
        rateProduct.setVisibility(View.INVISIBLE);
        tv_productCount.setVisibility(View.INVISIBLE);

        rating_bar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The cast drops the fraction: 3.5 stars becomes 3, and 0.5 becomes 0, which
                // blocks sending.
                userRating = (int) rating;
            }
        });


        if (getArguments() != null) {
            product = (ProductModel) getArguments().getSerializable(PRODUCT);
            review = (Review) getArguments().getSerializable(REVIEW);

            if (product != null) {
                // Prices are compared as truncated ints, so 100.20 and 100.90 both become 100 and
                // count as no discount.
                if ((int) product.getCurrentPrice() == (int) product.getDiscountedPrice()) {
                    //Discount Yoksa
                    old_price.setVisibility(View.GONE);
                } else {
                    //Discount Varsa
                    old_price.setVisibility(View.VISIBLE);
                    // The current price is struck through, while the discounted price below is
                    // shown as the price to pay.
                    old_price.setText(StringHelper.formatMoney(product.getCurrentPrice()));
                    ViewHelper.strikethroughText(old_price, true);
                }

                brand.setText(product.getName());
                discounted_price.setText(StringHelper.formatMoney(product.getDiscountedPrice()));
                // Uses the first media's URL, or an empty string when the media list is null or
                // empty.
                ViewHelper.glideLoad(GeneralUtil.isNullOrEmpty(product.getMedias()) ? "" : product.getMedias().get(0).getMedia().getUrl(), product_image);
            }

            if (review != null) {
                et_comment.setText(review.getReviewText());
                // userRating is copied from the review too, so an unchanged rating can be sent
                // without touching the bar.
                rating_bar.setProgress(review.getRating());
                userRating = review.getRating();
                send.setButtonText("Güncelle");
                delete.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.delete)
    public void onDeleteClicked() {
        // Deletes by product id; errors are ignored and the screen stays open.
        ApiCall.deleteReview(product.getId(), new ApiListener<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {

                new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                        .addHeader("Tebrikler")
                        .addDescription("Yorumun Silindi !")
                        .addButtonOne("Tamam", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public void buttonTwoClicked() {

                            }
                        })
                        .show();

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @OnClick(R.id.send)
    public void onSendClicked() {

        // Sending waits for a chosen rating; the comment may be empty.
        if (userRating == 0)
            return;

        // The same call serves both add and edit; the body carries the product id, the rating and
        // the comment text.
        ApiCall.addOrUpdateReview(new AddReviewBody(product.getId(), userRating, et_comment.getText().toString()), new ApiListener<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {

                new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                        .addHeader("Tebrikler")
                        .addDescription("Yorumun Eklendi !")
                        .addButtonOne("Tamam", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public void buttonTwoClicked() {

                            }
                        })
                        .show();
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
