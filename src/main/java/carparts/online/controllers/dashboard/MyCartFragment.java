/*
 * Shows the user's shopping cart. It fetches the active cart from the server and lists its items
 * in one RecyclerView, with a favorites section after them, and it keeps the summary panel (item
 * count, product total, coupon discount and total) in step with the cart. Row buttons change the
 * local row first, then call the server, and then refetch with getActiveCart(true), which replaces
 * only the CartProduct rows in allModels. The first load, getActiveCart(false), appends the cart
 * items and then calls getFavorites, so the favorites header and list land after the cart rows.
 * The screen also applies coupons, starts checkout and routes its result through onActivityResult,
 * and asks for login when the server answers 401.
 */
package carparts.online.controllers.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.renderers.CartProductRenderer;
import carparts.online.adapters.renderers.HomepageHeaderRenderer;
import carparts.online.adapters.renderers.ProductViewRenderer;
import carparts.online.adapters.renderers.RecyclerViewRenderer;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.myOrders.MyOrdersFragment;
import carparts.online.controllers.cart.CreateOrderActivity;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.Cart;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddItemToCartBody;
import carparts.online.models.viewModels.HomepageHeaderModel;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.models.viewModels.RecyclerViewModel;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.storage.models.CartProduct;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.StringHelper;
import carparts.online.utils.recyclerview.EndlessRecyclerViewScrollListener;
import carparts.online.utils.recyclerview.ItemsDiffCallback;
import carparts.online.utils.recyclerview.RecyclerViewHelper;

import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;

import java.util.ArrayList;

public class MyCartFragment extends BaseFragment {
    /**
     * Scrolled to its end by showDetailsClicked.
     */
    NestedScrollView parentContainer;
    RecyclerView recyclerView;
    TextView noCartView;
    ConstraintLayout cartInfoContainer;
    ConstraintLayout discountContainer;
    LinearLayout orderSummaryContainer;
    ACAButton checkoutButton;
    ACAEditText discountInput;
    /**
     * The shipment and total rows are hidden in onViewCreated and are not shown again anywhere in
     * this class. The discount row is toggled in getActiveCart.
     */
    GridLayout grid_shipment_amount;
    GridLayout grid_total_amount;
    GridLayout grid_discount_amount;
    TextView discountAmount;
    TextView summaryHeader;
    TextView summaryShipmentPrice;
    TextView summaryProductPrice;
    TextView cartInfo;
    TextView summaryTotalPrice;

    /**
     * Order rule: CartProduct rows come first, then the header and RecyclerViewModel appended by
     * getFavorites once they arrive. The refresh path in getActiveCart replaces only the
     * CartProduct rows.
     */
    private final ArrayList<ViewModel> allModels = new ArrayList<>();
    /**
     * Renders allModels; a renderer is registered in setupRecyclerView for each model type put in
     * that list.
     */
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Last cart returned by getActiveCart, null until a fetch succeeds. updateUI and
     * checkoutButtonClicked read its prices without a null check, so they need a successful fetch
     * first.
     */
    private Cart cartResponse = null;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_cart, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields must be bound before setupRecyclerView uses recyclerView, and the adapter must
        // exist before getActiveCart's callback calls setItems.
        initUIElements(view);
        setupRecyclerView();
        grid_shipment_amount.setVisibility(View.GONE);
        grid_total_amount.setVisibility(View.GONE);
        getActiveCart(false);
    }

    private void initUIElements(final View view) {
        parentContainer = view.findViewById(R.id.parent_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        noCartView = view.findViewById(R.id.no_cart);
        cartInfoContainer = view.findViewById(R.id.cart_info_header);
        discountContainer = view.findViewById(R.id.discount_container);
        orderSummaryContainer = view.findViewById(R.id.order_summary);
        checkoutButton = view.findViewById(R.id.checkout_button);
        discountInput = view.findViewById(R.id.discount_input);
        grid_shipment_amount = view.findViewById(R.id.grid_shipment_amount);
        grid_total_amount = view.findViewById(R.id.grid_total_amount);
        grid_discount_amount = view.findViewById(R.id.grid_discount_amount);
        discountAmount = view.findViewById(R.id.discount_amount);
        summaryHeader = view.findViewById(R.id.summary_header);
        summaryShipmentPrice = view.findViewById(R.id.shipment_price);
        summaryProductPrice = view.findViewById(R.id.product_price);
        cartInfo = view.findViewById(R.id.cart_info);
        summaryTotalPrice = view.findViewById(R.id.total_price);
    }


    private void setupRecyclerView() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.setDiffCallback(new ItemsDiffCallback());
        // Each renderer gets its own Listener instance, but every instance acts on the same
        // fragment state: allModels, the adapter and cartResponse.
        mRecyclerViewAdapter.registerRenderer(new CartProductRenderer(R.layout.viewmodel_cart_product_item, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new HomepageHeaderRenderer(R.layout.viewmodel_homepage_header, new Listener()));
        mRecyclerViewAdapter.registerRenderer(createProductRenderer());
        mRecyclerViewAdapter.registerRenderer(RecyclerViewHelper.createPlaceholderRenderer());
        // The RecyclerViewModel added by getFavorites is drawn by this renderer, and its inner
        // product renderer draws the favorite products.
        mRecyclerViewAdapter.registerRenderer(new RecyclerViewRenderer().registerRenderer(createProductRenderer()));
        mRecyclerViewAdapter.setItems(allModels);

        // Every position spans all 3 columns, so each item takes the full width and the grid lays
        // out as one column.
        final GridLayoutManager manager = new GridLayoutManager(getActivityOfThis(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {

            }
        });
    }

    /**
     * The empty flag is true unless at least one CartProduct row exists. The count shown is the
     * sum of productCount over the rows, so rows with counts 2 and 3 show 5. Prices come from
     * cartResponse, not from the local rows, so after a local count change the price texts keep
     * the last server values until the refetch lands.
     */
    private void updateUI() {
        boolean isCartEmpty = true;
        for (ViewModel model : allModels) {
            if (model instanceof CartProduct) {
                isCartEmpty = false;
                break;
            }
        }

        changeUIDependsOnCartFillness(isCartEmpty);

        int cartEnrollmentCount = 0;
        for (ViewModel model : allModels) {
            if (model instanceof CartProduct) {
                CartProduct cartProduct = (CartProduct) model;
                cartEnrollmentCount += cartProduct.productCount;
            }
        }
        cartInfo.setText(getString(R.string.cart_product_count, cartEnrollmentCount));
        summaryHeader.setText(getString(R.string.order_summary_header, cartEnrollmentCount));
        summaryProductPrice.setText(StringHelper.formatMoney(cartResponse.totalPrice.doubleValue()));
        summaryTotalPrice.setText(StringHelper.formatMoney(cartResponse.totalDiscountedPrice.doubleValue()));
    }

    /**
     * The four cart panels and the empty-cart message always take opposite visibilities.
     */
    private void changeUIDependsOnCartFillness(final boolean isCartEmpty) {
        cartInfoContainer.setVisibility(isCartEmpty ? View.GONE : View.VISIBLE);
        discountContainer.setVisibility(isCartEmpty ? View.GONE : View.VISIBLE);
        orderSummaryContainer.setVisibility(isCartEmpty ? View.GONE : View.VISIBLE);
        checkoutButton.setVisibility(isCartEmpty ? View.GONE : View.VISIBLE);
        noCartView.setVisibility(isCartEmpty ? View.VISIBLE : View.GONE);
    }

    private ViewRenderer createProductRenderer() {
        return new ProductViewRenderer(R.layout.viewmodel_product, false, new Listener());
    }

    @OnClick(R.id.show_details)
    void showDetailsClicked() {
        // post defers the scroll until the pending layout pass has run, so fullScroll sees the
        // laid-out height.
        parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
    }

    @OnClick(R.id.apply_button)
    void applyCoupon(){
        String input = discountInput.getInputText();
        System.out.println("input:" + input);
        // The coupon is applied on the server. On success the dialog's button refetches the cart
        // so the new discount and totals appear. An error is only printed and the screen stays as
        // it was.
        ApiCall.applyCoupon(discountInput.getInputText(), new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> data) {
                new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                        .addHeader("Tebrikler")
                        .addDescription("Kuponun uygulandı.")
                        .addButtonOne("Tamam", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                getActiveCart(true);
                            }

                            @Override
                            public void buttonTwoClicked() {

                            }
                        }).show();
            }

            @Override
            public void onError(String errorMessage) {
                System.out.println(errorMessage);
            }
        });

    }

    @OnClick(R.id.checkout_button)
    void checkoutButtonClicked() {
        Intent intent = new Intent(getActivityOfThis(), CreateOrderActivity.class);
        // The bank transfer price and percentage come from the last fetched cart, not from the
        // local rows.
        intent.putExtra("BANK_TRANSFER_DISCOUNTED_PRICE", cartResponse.bankTransferDiscountedPrice);
        intent.putExtra("BANK_TRANSFER_DISCOUNT_PERCENTAGE", cartResponse.bankTransferDiscountPercentage);
        startActivityForResult(intent, 33);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any activity started from this fragment
        // that returns these codes triggers the navigation.
        if (resultCode == GeneralConstant.RESULT_CODE_GO_TO_HOMEPAGE) {
            getActivityOfThis().goToHomepage();
        } else if (resultCode == GeneralConstant.RESULT_CODE_GO_TO_MY_ORDERS) {
            getActivityOfThis().fragmentOp(new MyOrdersFragment(), "Siparişlerim", true, Enums.FragmentOp.ADD);
        }
    }

    /**
     * Runs in one of two modes. With false it appends the cart rows and then loads favorites,
     * which should happen only once per view. With true it swaps the cart rows in place and leaves
     * the favorites section alone. Both modes then rewrite the summary texts from the new cart.
     */
    private void getActiveCart(boolean isForRefreshingCart) {
        ApiCall.getActiveCart(new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> data) {
                cartResponse = data.getData();

                if (isForRefreshingCart) {
                    if (cartResponse != null) {
                        // Keep the trailing favorites header and list, if they have arrived, and
                        // replace the cart items before them
                        for (int i = allModels.size() - 1; i >= 0; i--)
                            if (allModels.get(i) instanceof CartProduct) allModels.remove(i);

                        // Inserting at index 0 keeps the order rule on allModels: cart rows first,
                        // then the favorites header and list.
                        allModels.addAll(0, cartResponse.getItems());
                        mRecyclerViewAdapter.setItems(allModels);
                        updateUI();
                    }
                } else {
                    if (cartResponse != null) {
                        // Appended to a list that is empty at this point, so the cart rows come
                        // first.
                        allModels.addAll(cartResponse.getItems());
                        mRecyclerViewAdapter.setItems(allModels);
                        updateUI();
                    }

                    // Called even when the cart is null, so favorites still show for an empty
                    // cart.
                    getFavorites();
                }

                if (cartResponse != null){
                    // The discount row shows only for a nonzero coupon discount. The amount is
                    // negated for display, so a discount of 15.0 is shown as formatMoney(-15.0).
                    // Shipment is always shown as 0.0.
                    grid_discount_amount.setVisibility(cartResponse.getCouponDiscount().doubleValue() == 0.0 ? View.GONE : View.VISIBLE);
                    discountAmount.setText(StringHelper.formatMoney(cartResponse.getCouponDiscount().doubleValue() * -1.0));
                    summaryProductPrice.setText(StringHelper.formatMoney(cartResponse.totalPrice.doubleValue()));
                    summaryShipmentPrice.setText(StringHelper.formatMoney(0.0));
                    summaryTotalPrice.setText(StringHelper.formatMoney(cartResponse.totalDiscountedPrice.doubleValue()));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Only a 401 answer means a logged-out user. Any other error is left to the
                // snackbar ApiCall shows.
                if (!GeneralConstant.UNAUTHORIZED_STR.equals(errorMessage)) return;
                new ACAAlertDialog(ACAAlertDialog.AlertIconType.ERROR)
                        .addHeader("Hata")
                        .addDescription("Sepetim sayfasını kullanabilmek için üye girişi yapmalısınız.")
                        .addButtonOne("Giriş Yap", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                // The stored token is cleared before login opens. finishAffinity
                                // then closes this activity and the ones below it in the task, so
                                // Back cannot return to the cart.
                                SharedPrefHelper.setValue("TOKEN", "");
                                startActivitySimply(LoginActivity.class);
                                getActivityOfThis().finishAffinity();
                            }

                            @Override
                            public void buttonTwoClicked() {

                            }
                        }).show();
            }
        });
    }

    private void getFavorites() {
        ApiCall.getFavoriteList(new ApiListener<BaseResponse<ArrayList<ProductModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ProductModel>> data) {
                // Appended after whatever cart rows are already in allModels. On error nothing is
                // added, and the list simply has no favorites section.
                allModels.add(new HomepageHeaderModel("Favorileriniz", false));
                // The RecyclerViewModel gets its own copy of the fetched list.
                allModels.add(new RecyclerViewModel(33, new ArrayList<>(data.getData())));
                mRecyclerViewAdapter.setItems(allModels);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * The cart is refetched on success and on error alike, so rows and totals match the server,
     * and a local change the server refused is undone.
     */
    private void addItemToCart(final int id, final int count) {
        ApiCall.addItemToCart(new AddItemToCartBody(id, count), new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> data) {
                getActiveCart(true);
            }

            @Override
            public void onError(String errorMessage) {
                getActiveCart(true);
            }
        });
    }

    /**
     * Same refetch on success and on error as addItemToCart, so a row removed locally comes back
     * when the server kept it.
     */
    private void removeItemFromCart(final int id) {
        ApiCall.removeItemFromCart(id, new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> data) {
                getActiveCart(true);
            }

            @Override
            public void onError(String errorMessage) {
                getActiveCart(true);
            }
        });
    }

    /**
     * Sets an absolute quantity on an existing cart item, keyed by cartItemId. addItemToCart, by
     * contrast, takes a product id and a count to add. Like the other two methods, it refetches on
     * success and on error alike.
     */
    private void updateItemAtCart(final int itemId, int quantity) {
        ApiCall.updateItemAtCart(itemId, quantity, new ApiListener<BaseResponse<Cart>>() {
            @Override
            public void onSuccess(BaseResponse<Cart> data) {
                getActiveCart(true);
            }

            @Override
            public void onError(String errorMessage) {
                getActiveCart(true);
            }
        });
    }

    /**
     * Handles callbacks from the cart row, product and section header renderers.
     */
    private class Listener implements ProductViewRenderer.Listener, CartProductRenderer.Listener, HomepageHeaderRenderer.Listener {

        @Override
        public void onProductItemClicked(final ProductModel model) {
            // Uses the application's current activity as the Intent context, not this fragment's
            // activity.
            Intent intent = new Intent(BaseApplication.getCurrentActivity(), ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID", model.id);
            startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
        }

        @Override
        public void onProductAddedToCart(final ProductModel model) {
            // The refresh path adds the new cart row without appending the favorites section a
            // second time.
            getActiveCart(true);
        }

        @Override
        public void onCrossClicked(final CartProduct cartProduct) {
            // The server call is sent first, then the row is dropped locally right away. The
            // refetch from removeItemFromCart later replaces all cart rows with the server's view.
            removeItemFromCart(cartProduct.cartItemId);
            allModels.remove(cartProduct);
            mRecyclerViewAdapter.setItems(allModels);
            updateUI();
        }

        @Override
        public void onAmountIncreaseClicked(final CartProduct cartProduct) {
            // Finds the stored row equal to the clicked one, bumps its count locally, and sends an
            // add of 1 by product id. The row object changes in place, so the whole adapter is
            // redrawn rather than diffed.
            for (ViewModel model : allModels) {
                if (model.equals(cartProduct)) {
                    CartProduct product = (CartProduct) model;
                    product.productCount++;
                    addItemToCart(product.product.getId(), 1);
                    break;
                }
            }
            updateUI();
            mRecyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAmountDecreaseClicked(final CartProduct cartProduct) {
            for (ViewModel model : allModels) {
                if (model.equals(cartProduct)) {
                    CartProduct product = (CartProduct) model;
                    // A count above 0 is decremented and the new absolute quantity is sent, so 1
                    // becomes 0 and sends quantity 0 while the row stays. The row is removed, both
                    // locally and on the server, only when its count is already 0.
                    if (product.productCount > 0) {
                        product.productCount--;
                        updateItemAtCart(product.cartItemId, product.productCount);
                    }else {
                        removeItemFromCart(product.cartItemId);
                        allModels.remove(cartProduct);
                    }
                    break;
                }
            }
            updateUI();
            mRecyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onProductClicked(CartProduct model) {
            Intent intent = new Intent(BaseApplication.getCurrentActivity(), ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID", model.product.id);
            startActivityForResult(intent, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
        }

        @Override
        public void onShowAllClicked(final HomepageHeaderModel model) {
            Intent intent = new Intent(getActivityOfThis(), CategoryProductListActivity.class);
            intent.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_PRODUCTS);
            intent.putExtra("PRODUCT_LIST_TITLE", "");
            startActivityForResult(intent, 30);
        }
    }
}
