/*
 * Shows one product's detail page: it fetches the product, then its reviews, then builds a
 * single-column list headed by the product block, followed by recently viewed and, when there are
 * any, alternative products, and it fills a bottom bar with prices and a basket button. The
 * requests run in a fixed chain (detail, reviews, last visited). Each one starts from the previous
 * one's success callback, and they share productModel, productModelHolder and allModels. The
 * basket button either asks for a count and posts it to the cart, or registers a stock
 * notification when the product is out of stock. Tapping a listed product reloads this page for
 * that product's id, and a go-to-cart result is passed back to the caller.
 */
package carparts.online.controllers.product;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.renderers.HomepageHeaderRenderer;
import carparts.online.adapters.renderers.ProductDetailRenderer;
import carparts.online.adapters.renderers.ProductViewRenderer;
import carparts.online.adapters.renderers.RecyclerViewRenderer;
import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.myOrders.RateProductFragment;
import carparts.online.models.Cart;
import carparts.online.models.Review;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddItemToCartBody;
import carparts.online.models.responseModels.NotifyStockResponse;
import carparts.online.models.responseModels.ProductReviewsResponse;
import carparts.online.models.viewModels.HomepageHeaderModel;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.models.viewModels.ProductModelHolder;
import carparts.online.models.viewModels.RecyclerViewModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.storage.models.CartProduct;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;
import carparts.online.utils.recyclerview.EndlessRecyclerViewScrollListener;
import carparts.online.utils.recyclerview.ItemsDiffCallback;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;

import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity {
    RecyclerView recyclerView;

    TextView discountValue;

    TextView oldPrice;

    TextView newPrice;

    ConstraintLayout discountContainer;

    ACAButton addBasketButton;

    /**
     * Last product returned by the detail request; the footer, button text, dialogs and listener
     * actions all read from it.
     */
    private ProductModel productModel;
    /**
     * Single list item that carries the product together with its reviews, review count and rating
     * to the detail renderer; it is reused across reloads and always placed first in allModels.
     */
    private ProductModelHolder productModelHolder = new ProductModelHolder();
    /**
     * Backing list handed to the adapter; setupUI clears it and re-adds the holder, and
     * getLastVisited appends header and list models after it.
     */
    final ArrayList<ViewModel> allModels = new ArrayList<>();
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Id used by every product request; it is changed before reloading when a listed product is
     * tapped.
     */
    private int productId;
    /**
     * May be null; it is recorded in the application only when present and only after a successful
     * add to cart.
     */
    private String chassisNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail, true, false);
        recyclerView = findViewById(R.id.recycler_view);
        discountValue = findViewById(R.id.discount_value);
        oldPrice = findViewById(R.id.old_price);
        newPrice = findViewById(R.id.new_price);
        discountContainer = findViewById(R.id.discount_container);
        addBasketButton = findViewById(R.id.add_basket_button);
        // The views above are found by hand, so the binding here adds only the basket button's
        // click, routed to addBasketClicked.
        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra yields id 0, which is still sent to the detail request.
        productId = intent.getIntExtra("PRODUCT_ID", 0);
        chassisNo = intent.getStringExtra("VEHICLE_CHASIS_NO");

        getProductDetail();
    }

    /**
     * The page is rebuilt from the detail response, and the model stored here is replaced once
     * that request succeeds, so the caller must update productId first.
     */
    private void refreshPageWithNewProduct(ProductModel productModel) {
        this.productModel = productModel;
        this.allModels.clear();
        getProductDetail();
    }

    /**
     * First link of the load chain; the reviews request starts only after this succeeds, and a
     * failed request stops the chain with nothing built.
     */
    private void getProductDetail(){
        ApiCall.getProductDetail(productId, new ApiListener<BaseResponse<ProductModel>>() {
            @Override
            public void onSuccess(BaseResponse<ProductModel> value) {
                productModelHolder.productModel = value.getData();
                productModel = value.getData();
                setActivityTitle(productModel.getName());
                getReviews();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * When the response has both a non-empty list and a user review, every entry with the user
     * review's id is dropped, and the user review, flagged as the current user's, is inserted at
     * index 0; ids [5, 9, 7] with user review 9 become [9, 5, 7]. With an empty list the user
     * review is not added. Success then builds the list and the footer.
     */
    private void getReviews() {
        ApiCall.getReviewsForUser(productId, new ApiListener<BaseResponse<ProductReviewsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ProductReviewsResponse> value) {
                ArrayList<Review> reviews = value.getData().getReviews();
                if (!GeneralUtil.isNullOrEmpty(reviews) && value.getData().getUserReview() != null) {
                    // Walking from the end means removing index i never shifts an index still to
                    // be visited.
                    for (int i=reviews.size()-1; i>=0; i--) {
                        if (reviews.get(i).getId().equals(value.getData().getUserReview().getId())) {
                            reviews.remove(i);
                        }
                    }

                    Review review = value.getData().getUserReview();
                    review.setCurrentUserReview(true);
                    reviews.add(0, review);
                }

                productModelHolder.reviews = reviews;
                productModelHolder.reviewCount = value.getData().getReviewCount();
                productModelHolder.totalRating = value.getData().getTotalRating();
                setupUI();
                setAddToBasketFooter();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Builds a fresh adapter on every load, so a reload after tapping a product replaces the old
     * one. Renderers are registered for the holder, the headers and the list models before any
     * items are set.
     */
    private void setupUI() {
        //setup recyclerview related
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.setDiffCallback(new ItemsDiffCallback());

        mRecyclerViewAdapter.registerRenderer(createProductDetailSliderRenderer());
        mRecyclerViewAdapter.registerRenderer(createProductRenderer());
        mRecyclerViewAdapter.registerRenderer(createHeaderRenderer());
        mRecyclerViewAdapter.registerRenderer(RecyclerViewHelper.createPlaceholderRenderer());
        // The list renderer draws a RecyclerViewModel as a nested list, and the product renderer
        // registered on it draws the products inside.
        mRecyclerViewAdapter.registerRenderer(createListRenderer()
                .registerRenderer(createProductRenderer()));
        mRecyclerViewAdapter.setItems(allModels);

        // A three-column grid whose span lookup returns 3 for every position, so every item fills
        // the whole row and the page reads as one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        // onLoadMore is empty, so reaching the end of the list requests nothing more.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
            }
        });

        // In-stock products get the add-to-basket label and others the notify-me label, matching
        // the branch taken in addBasketClicked.
        addBasketButton.setButtonText(productModel.isStockAvailable() ? "Sepete Ekle" : "Gelince Haber Ver");

        // Clearing here leaves the holder as the only item before the sections are appended, even
        // if an earlier load left items behind.
        allModels.clear();
        productModelHolder.productModel = productModel;
        allModels.add(productModelHolder);

        mRecyclerViewAdapter.setItems(allModels);
        dismissProgressDialog();

        // Runs after the holder is in place, so the sections land below the product block.
        getLastVisited();
    }

    private void getLastVisited() {
        ApiCall.listLastVisited(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ProductModel>> value) {
                // Without similar products only the recently viewed section is added; otherwise an
                // alternative-brands section comes first. Both product lists are copied into new
                // ArrayLists.
                if (productModel.getSimilarProducts().isEmpty()) {
                    allModels.add(new HomepageHeaderModel("En son inceledikleriniz",true));
                    allModels.add(new RecyclerViewModel(33, new ArrayList<>(value.getData())));
                } else {
                    allModels.add(new HomepageHeaderModel("Alternatif Markalar",false));
                    allModels.add(new RecyclerViewModel(32, new ArrayList<>(productModel.getSimilarProducts())));
                    allModels.add(new HomepageHeaderModel("En son inceledikleriniz",true));
                    allModels.add(new RecyclerViewModel(33, new ArrayList<>(value.getData())));
                }

                // Pushes the grown list to the adapter so the appended sections appear.
                mRecyclerViewAdapter.setItems(allModels);
                dismissProgressDialog();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void setAddToBasketFooter() {
        // The int cast truncates. With floating-point prices of 300 and 200, (100 / 300) * 100 is
        // 33.3, which shows as 33.
        int discountPercentage = (int) (((productModel.getCurrentPrice() - productModel.getDiscountedPrice()) / productModel.getCurrentPrice()) * 100.0);
        // A zero or negative difference hides both the badge and the struck-through old price, and
        // a discount shows them again (the page is reused for a similar product). The old price
        // text is still set below.
        if (discountPercentage > 0) {
            discountValue.setText(String.valueOf(discountPercentage));
            discountContainer.setVisibility(View.VISIBLE);
            oldPrice.setVisibility(View.VISIBLE);
        } else {
            discountContainer.setVisibility(View.GONE);
            oldPrice.setVisibility(View.GONE);
        }

        // Both prices are written on every call, so the old price text stays current even while
        // hidden.
        oldPrice.setText(StringHelper.formatMoney(productModel.getCurrentPrice()));
        newPrice.setText(StringHelper.formatMoney(productModel.getDiscountedPrice()));

        ViewHelper.strikethroughText(oldPrice, true);
    }

    /**
     * Posts the product id and count. On success it records the chassis number when one came with
     * the intent, then calls the listener with a null view, so the listener must not use its
     * argument. Errors are ignored and nothing is shown.
     */
    private void addItemToCart(int productId, int count, View.OnClickListener listener) {
        ApiCall.addItemToCart(new AddItemToCartBody(productId, count), new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> value) {
                if (chassisNo != null) {
                    BaseApplication.addChassisNo(chassisNo);
                }

                listener.onClick(null);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Chooses the flow by stock: the count dialog and add to cart when available, otherwise a
     * stock-notification request.
     */
    @OnClick(R.id.add_basket_button)
    public void addBasketClicked() {
        if (productModel.isStockAvailable()) {
            showProductCountDecisionAlert();
        } else {
            showLetMeKnowAlert();
        }
    }

    /**
     * The request is sent at once, before any dialog is shown; the success dialog only confirms
     * it, and both of its button handlers are empty.
     */
    private void showLetMeKnowAlert() {
        ApiCall.notifyStock(productId, new ApiListener<BaseResponse<NotifyStockResponse>>() {
            @Override
            public void onSuccess(BaseResponse<NotifyStockResponse> value) {
                new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                        .addHeader("Haberdar Et")
                        .addDescription("Ürün stoklara gelince haber vereceğiz.")
                        .addButtonOne("Tamam", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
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

    private void showProductCountDecisionAlert() {
        // Wraps the current model; only its product id is read when the count is confirmed.
        CartProduct cartProduct = new CartProduct(productModel);

        // Inflated with the current activity's inflater and a null parent, then handed to the
        // dialog as its custom view.
        View view = BaseApplication.getCurrentActivity().getLayoutInflater().inflate(R.layout.alert_product_is_added, null);

        TextView productName = view.findViewById(R.id.product_name);
        ACAEditText productCount = view.findViewById(R.id.count);
        TextView shipmentInfo = view.findViewById(R.id.shipment_info);
        ImageView productImage = view.findViewById(R.id.product_image);

        productName.setText(productModel.getName());
        shipmentInfo.setVisibility(productModel.isFreeShipping() ? View.VISIBLE : View.INVISIBLE);
        // Loads the first media item's URL, or passes an empty string when the product has no
        // media.
        ViewHelper.glideLoad(GeneralUtil.isNullOrEmpty(productModel.getMedias()) ? "" : productModel.getMedias().get(0).getMedia().getUrl(), productImage);

        new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                    .addHeader("Sepete Ekle")
                    .addDescription("Kaç ürün eklemek istiyorsun ?")
                    .addButtonOne("Sepete Ekle", true)
                    .addCustomView(view)
                    .addButtonClickListener(new ACAAlertButtonListener() {
                        @Override
                        public void buttonOneClicked() {
                            // An empty count, or one too large for an int, adds nothing.
                            int count;
                            try {
                                count = Integer.parseInt(productCount.getInputText());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // A parsed count goes straight to the cart request with the product's
                            // id, and success opens the added-to-cart dialog.
                            addItemToCart(cartProduct.product.getId(), count, (View v) -> showProductAddedToCartAlert());
                        }

                        @Override
                        public void buttonTwoClicked() {

                        }
                    })
                    .show();
    }

    /**
     * Go to cart ends this activity with RESULT_CODE_GO_TO_CART for the activity that started it;
     * the continue-shopping handler is empty, so the page stays open.
     */
    private void showProductAddedToCartAlert() {
        new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                .addHeader("Ürün Sepete Eklendi!")
                .addDescription("İstersen sepetini görüntüleyebilirsin ya da alışverişe devam edebilirsin.")
                .addButtonOne("Sepete Git", true)
                .addButtonTwo("Alışverişe Devam Et", true)
                .addButtonClickListener(new ACAAlertButtonListener() {
                    @Override
                    public void buttonOneClicked() {
                        setResult(GeneralConstant.RESULT_CODE_GO_TO_CART);
                        finish();
                    }

                    @Override
                    public void buttonTwoClicked() {

                    }
                })
                .show();
    }

    /**
     * When an activity started from here finishes with the go-to-cart code, this one finishes with
     * the same code, so the result travels back through a chain of product pages and lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GeneralConstant.RESULT_CODE_GO_TO_CART) {
            setResult(GeneralConstant.RESULT_CODE_GO_TO_CART);
            finish();
        }
    }

    private CompositeViewRenderer createListRenderer() {
        return new RecyclerViewRenderer();
    }

    private ViewRenderer createProductDetailSliderRenderer() {
        return new ProductDetailRenderer(R.layout.viewholder_product_detail_slider, new Listener());
    }

    private ViewRenderer createProductRenderer() {
        return new ProductViewRenderer(R.layout.viewmodel_product, true, new Listener());
    }

    private ViewRenderer createHeaderRenderer() {
        return new HomepageHeaderRenderer(R.layout.viewmodel_homepage_header, new Listener());
    }

    /**
     * One inner listener type serves all three renderers, and each renderer gets its own instance.
     * Being an inner class, every instance reads productModel and productModelHolder as they stand
     * at click time.
     */
    private class Listener implements ProductDetailRenderer.Listener, ProductViewRenderer.Listener, HomepageHeaderRenderer.Listener {

        @Override
        public void onReviewShowMoreClicked() {
            // Shows the holder's review list, with the user's own review first as arranged in
            // getReviews; edit clicks are forwarded to onEditClicked below.
            new ReviewsFragment(productModelHolder.reviews, new ReviewsFragment.ReviewsFragmentListener() {
                @Override
                public void onEditClicked(Review review) {
                    Listener.this.onEditClicked(review);
                }
            }).show(getSupportFragmentManager(), "reviews");
        }

        @Override
        public void onInstallmentOptionsClicked() {
            fragmentOp(new InstallmentOptionsFragment(productModel.getInstallmentCardTypes()), "Taksit Seçenekleri", true, Enums.FragmentOp.ADD);
        }

        @Override
        public void onSupportedVehiclesClicked() {
            fragmentOp(new SupportedVehiclesFragment(productModel.getSupportedVehicles()), "Uyumlu Araçlar", true, Enums.FragmentOp.ADD);
        }

        @Override
        public void onEditClicked(Review review) {
            // Opens the rating screen for the holder's product with the chosen review.
            fragmentOp(RateProductFragment.newInstance(productModelHolder.productModel, review), "Ürünü Değerlendir", true, Enums.FragmentOp.ADD);
        }

        @Override
        public void onProductItemClicked(ProductModel productModel) {
            // The id must be set before the reload because getProductDetail reads this field, not
            // the passed model.
            productId = productModel.id;
            refreshPageWithNewProduct(productModel);
        }

        @Override
        public void onProductAddedToCart(ProductModel productModel) {

        }

        @Override
        public void onShareProductClicked() {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the full product name, a line break and a product link ending in
            // the id.
            sendIntent.putExtra(Intent.EXTRA_TEXT, productModel.getFullName() + "\nhttps://api.shop.example/app_redirects/product_page/" + productModel.id);
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        }

        @Override
        public void onWhatsappButtonClicked(String supportPhone) {
            try {
                PackageManager packageManager = getPackageManager();
                Uri uri = Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", supportPhone, productModel.getFullName() +" ürünü hakkında; \n"));
                // This lookup only checks that the package is installed. It throws
                // NameNotFoundException when the package is absent, which skips the intent and
                // shows the failure snackbar.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            } catch (PackageManager.NameNotFoundException e){
                showSnackFailure("WhatsApp not Installed");
            }
        }

        @Override
        public void onShowAllClicked(HomepageHeaderModel item) {
            Intent intent = new Intent(ProductDetailActivity.this, CategoryProductListActivity.class);
            intent.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_LAST_VISITED);
            intent.putExtra("PRODUCT_LIST_TITLE", "En son inceledikleriniz");
            // Started for a result so that a go-to-cart code from the list reaches
            // onActivityResult here; the tapped header is not read, and the list type is always
            // last visited.
            startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
        }
    }
}
