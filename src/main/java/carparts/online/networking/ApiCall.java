/*
 * Sends every request the app makes to its backend and turns each outcome into listener callbacks
 * plus on-screen feedback. Each public static method takes a Retrofit Call from ServiceCore's
 * service and hands it, with the caller's ApiListener and two flags, to makeTheCall, which
 * enqueues it. The progress dialog and snackbars are reached through
 * BaseApplication.getCurrentActivity(), looked up again at each step rather than stored. The order
 * is fixed: the dialog opens before enqueue, and each callback dismisses it before it reports to
 * the listener or shows a message.
 */
package carparts.online.networking;

import android.util.Log;
import android.view.View;

import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.models.AddressModel;
import carparts.online.models.CampaignSlider;
import carparts.online.models.CarModel;
import carparts.online.models.Card;
import carparts.online.models.Cart;
import carparts.online.models.CategoryModel;
import carparts.online.models.Coupon;
import carparts.online.models.IlModel;
import carparts.online.models.IlceModel;
import carparts.online.models.Notification;
import carparts.online.models.Order;
import carparts.online.models.PaymentOption;
import carparts.online.models.ProductBrand;
import carparts.online.models.SemtModel;
import carparts.online.models.ShipmentOption;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddAddressBody;
import carparts.online.models.requestModels.AddCarBody;
import carparts.online.models.requestModels.AddItemToCartBody;
import carparts.online.models.requestModels.AddReviewBody;
import carparts.online.models.requestModels.ChangePasswordBody;
import carparts.online.models.requestModels.CreateBankCardBody;
import carparts.online.models.requestModels.CreateOrderBody;
import carparts.online.models.requestModels.DeleteAccountBody;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.models.requestModels.DynamicFilterV2Body;
import carparts.online.models.requestModels.FavoriteBody;
import carparts.online.models.requestModels.LoginBody;
import carparts.online.models.requestModels.LoginFacebookSocialBody;
import carparts.online.models.requestModels.LoginGoogleSocialBody;
import carparts.online.models.requestModels.MakePaymentBody;
import carparts.online.models.requestModels.NotificationsSetSeenBody;
import carparts.online.models.requestModels.OrderCancelRequestBody;
import carparts.online.models.requestModels.RefundRequestBody;
import carparts.online.models.requestModels.RegisterBody;
import carparts.online.models.requestModels.ReportWirePaymentBody;
import carparts.online.models.requestModels.ResetPasswordBody;
import carparts.online.models.requestModels.ResetPasswordReqBody;
import carparts.online.models.requestModels.UpdateAddressBody;
import carparts.online.models.responseModels.CardListResponse;
import carparts.online.models.responseModels.DashboardResponse;
import carparts.online.models.responseModels.DynamicFilterResponse;
import carparts.online.models.responseModels.InstallmentOptionsResponse;
import carparts.online.models.responseModels.NotifyStockResponse;
import carparts.online.models.responseModels.OrderCancelResponse;
import carparts.online.models.responseModels.PaymentResponse;
import carparts.online.models.responseModels.ProductReviewsResponse;
import carparts.online.models.responseModels.RegisterLoginResponse;
import carparts.online.models.responseModels.SearchResponse;
import carparts.online.models.responseModels.TOSResponse;
import carparts.online.models.viewModels.ProductModel;
import carparts.online.utils.LogMe;
import carparts.online.utils.SnackBar;
import carparts.online.utils.UserHelper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static, so callers never construct this class. Every public method returns void
 * and delivers its result only through the ApiListener passed in, after the network round trip
 * ends.
 */
public class ApiCall {

    /**
     * Tag for the android.util.Log lines in makeTheCall. Those lines log at error level even for
     * successful responses.
     */
    private static String TAG = "ApiCall";

    /**
     * Runs a call asynchronously and routes every outcome through shared UI handling. A success
     * passes response.body() to onSuccess, and that body may be null. A 401 reports
     * UNAUTHORIZED_STR. Other HTTP errors report the server's error message, "UNKNOWN ERROR", or,
     * when the error body is not valid JSON or can't be read, "Servis Hatası. İletişime geçiniz.".
     * Network failures report t.toString() and offer a retry. showProgressDialog only controls
     * whether the dialog is shown at the start.
     */
    private static <R> void makeTheCall(Call<R> call, ApiListener<R> apiListener, boolean showProgressDialog, boolean showErrorSnackAutomatically) {
        // The dialog opens on whichever activity is current when the call starts. The callbacks
        // look the activity up again when the response arrives instead of keeping this reference.
        if (showProgressDialog)
            BaseApplication.getCurrentActivity().showProgressDialog();
        // enqueue returns at once, so the caller continues before any result exists. Later either
        // onResponse or onFailure runs, and it reports to the listener.
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {

                // The dismissal is skipped only when GeneralConstant.CHECK equals 69. For any
                // other value it runs even when showProgressDialog was false, so a call made
                // without a dialog still calls dismissProgressDialog on the current activity.
                if (GeneralConstant.CHECK != 69) {
                    BaseApplication.getCurrentActivity().dismissProgressDialog();
                }

                // isSuccessful is true for status codes 200 through 299. Every other code goes to
                // the error branch below.
                if (response.isSuccessful()) {
                    Log.e(TAG, "onResponse: " + response.body());
                    // The success path never looks at the body's error field. A 2xx response whose
                    // BaseResponse carries an error object still arrives through onSuccess, and no
                    // snackbar is shown for it.
                    apiListener.onSuccess(response.body());
                } else {
                    // This check runs before the error body is read. A 401 body is therefore never
                    // parsed, and any message the server put in it reaches neither the user nor
                    // the listener.
                    if (response.code() == GeneralConstant.UNAUTHORIZED) {
                        // The listener gets UNAUTHORIZED_STR whatever value
                        // showErrorSnackAutomatically has; that flag controls only the login
                        // prompt below. In this branch the listener is called before the snackbar,
                        // which is the reverse of the generic error branch.
                        apiListener.onError(GeneralConstant.UNAUTHORIZED_STR);
                        LogMe.getInstance().logEvent("ApiCall Response", "Unauthorized 401 - Custom: " + call.request().url());

                        // showErrorSnackAutomatically is read only here. Every other error path
                        // shows its snackbar unconditionally. getActiveCart and listLastVisited
                        // pass false, so a 401 from either one produces onError with no login
                        // prompt, while their other HTTP errors still show a snackbar.
                        if (showErrorSnackAutomatically) {
                            BaseApplication.getCurrentActivity().showSnackFailureWithListener("Yetki Hatası. Bu işlemi yapabilmeniz için giriş yapmalısınız.", "GİRİŞ YAP", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click handler runs later, so it asks for the current
                                    // activity again instead of reusing the one that showed the
                                    // snackbar. logout is called before LoginActivity is started.
                                    UserHelper.logout(BaseApplication.getCurrentActivity());
                                    BaseActivity.startActivitySimply(LoginActivity.class);
                                }
                            });
                        }
                        // Returning here keeps a 401 out of the generic handling. Without it, the
                        // body would also be read and parsed, and the listener would get a second
                        // error.
                        return;
                    }


                    // errorBody stays null when the response has no error body. Gson's fromJson
                    // returns null for null input, so that case ends in the UNKNOWN ERROR branch
                    // rather than throwing.
                    String errorBody = null;
                    try {

                        if (response.errorBody() != null) {
                            // string() reads the whole body and closes it, and OkHttp allows that
                            // only once. The text is kept in this local so the log line and the
                            // parse can both use it.
                            errorBody = response.errorBody().string();
                        }
                        Log.e(TAG, "onResponse: " + errorBody);

                        // The body is parsed as a raw BaseResponse because only its error part is
                        // used. Example: a 500 whose body is an HTML page is not a JSON object, so
                        // Gson throws JsonSyntaxException and the user sees the service-error text
                        // instead.
                        BaseResponse errorResponse = new Gson().fromJson(errorBody, BaseResponse.class);
                        // The parsed object and its error must both be non-null. A JSON body such
                        // as {} parses into a BaseResponse with a null error, so it falls to the
                        // UNKNOWN ERROR branch.
                        if (errorResponse != null && errorResponse.getError() != null) {
                            // Here the snackbar is shown before onError, and it uses the current
                            // activity's snack field directly rather than showSnackFailure.
                            SnackBar.showErrorMessage(errorResponse.getError().getMessage(), BaseApplication.getCurrentActivity().snack, BaseApplication.getCurrentActivity());
                            apiListener.onError(errorResponse.getError().getMessage());
                            LogMe.getInstance().logEvent("ApiCall Response", errorResponse.getError().getMessage());
                        } else {
                            // The same literal goes to the snackbar, the listener and the event
                            // log, so the listener receives exactly "UNKNOWN ERROR" in this case.
                            SnackBar.showErrorMessage("UNKNOWN ERROR", BaseApplication.getCurrentActivity().snack, BaseApplication.getCurrentActivity());
                            apiListener.onError("UNKNOWN ERROR");
                            LogMe.getInstance().logEvent("ApiCall Response", "UNKNOWN ERROR");
                        }

                    } catch (JsonSyntaxException e) {
                        // In both catch paths the listener receives onError with the snackbar's
                        // text, alongside a log event carrying the request URL and a stack trace.
                        // The second catch also covers I/O failures raised while reading the
                        // error body.
                        BaseApplication.getCurrentActivity().showSnackFailure("Servis Hatası. İletişime geçiniz.");
                        apiListener.onError("Servis Hatası. İletişime geçiniz.");
                        LogMe.getInstance().logEvent("ApiCall Response", "JSON Parse Exception: " + call.request().url());
                        e.printStackTrace();
                    } catch (Exception e) {
                        BaseApplication.getCurrentActivity().showSnackFailure("Servis Hatası. İletişime geçiniz.");
                        apiListener.onError("Servis Hatası. İletişime geçiniz.");
                        LogMe.getInstance().logEvent("ApiCall Response", "Exception: " + call.request().url());
                        e.printStackTrace();
                    }
                }
            }

            // onFailure runs when no usable HTTP response arrives. Examples are a lost connection,
            // a timeout, or an exception thrown while converting a successful body.
            @Override
            public void onFailure(Call<R> call, Throwable t) {
                if (GeneralConstant.CHECK != 69) {
                    BaseApplication.getCurrentActivity().dismissProgressDialog();
                }
                LogMe.getInstance().logEvent("ApiCall Response", "Retrofit onFailure: " + t);
                Log.e(TAG, "onFailure: " + t);
                // This snackbar is shown whatever showErrorSnackAutomatically says. Its text is
                // the throwable's toString, which starts with the exception class name, for
                // example java.net.SocketTimeoutException followed by its message.
                BaseApplication.getCurrentActivity().showSnackFailureWithListener(t.toString(), "TEKRAR DENE", view -> {
                    // A Retrofit Call can be executed only once, so the retry enqueues a clone of
                    // the same request. The clone keeps the same listener, so each tap can lead to
                    // another onSuccess or onError. It always passes true for the snackbar flag,
                    // whatever the original call used.
                    makeTheCall(call.clone(), apiListener, showProgressDialog, true);
                });
                // onError is called right after the snackbar appears, without waiting for the user
                // to tap retry.
                apiListener.onError(t.toString());
            }
        });
    }

    /**
     * Each call returns a new empty map, so putAll in register currently adds no entries.
     */
    private static HashMap<String, String> defaultQuery() {
        HashMap<String, String> query = new HashMap<>();

        return query;
    }

    /**
     * register is the only method here that builds a map and passes it to the service together
     * with the body.
     */
    public static void register(RegisterBody registerBody, ApiListener<BaseResponse<RegisterLoginResponse>> registerListener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        map.putAll(defaultQuery());

        makeTheCall(ServiceCore.getInstance().getService().register(registerBody, map), registerListener, true, true);
    }

    /**
     * Shows the dialog and, on a 401, the login prompt. Its result type, RegisterLoginResponse
     * inside BaseResponse, is the same one that register and both social logins use.
     */
    public static void login(LoginBody loginBody, ApiListener<BaseResponse<RegisterLoginResponse>> loginListener) {
        makeTheCall(ServiceCore.getInstance().getService().login(loginBody), loginListener, true, true);
    }

    public static void logout(LoginBody.LogoutBody logoutBody, ApiListener<BaseResponse<Boolean>> logoutListener) {
        makeTheCall(ServiceCore.getInstance().getService().logout(logoutBody), logoutListener, true, true);
    }

    /**
     * The caller passes no data. The request body is a new DeleteAccountBody built here.
     */
    public static void deleteAccount(ApiListener<BaseResponse<Boolean>> deleteAccountListener) {
        makeTheCall(ServiceCore.getInstance().getService().deleteAccount(new DeleteAccountBody()), deleteAccountListener, true, true);
    }

    /**
     * loginGoogle and loginFacebook differ only in their body type and service method. Both share
     * login's listener type and flags.
     */
    public static void loginGoogle(LoginGoogleSocialBody loginBody, ApiListener<BaseResponse<RegisterLoginResponse>> loginListener) {
        makeTheCall(ServiceCore.getInstance().getService().loginGoogle(loginBody), loginListener, true, true);
    }

    public static void loginFacebook(LoginFacebookSocialBody loginBody, ApiListener<BaseResponse<RegisterLoginResponse>> loginListener) {
        makeTheCall(ServiceCore.getInstance().getService().loginFacebook(loginBody), loginListener, true, true);
    }


    public static void getDashboard(ApiListener<BaseResponse<DashboardResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getDashboard(), listener, true, true);
    }

    public static void getProductList(ApiListener<BaseResponse<ArrayList<ProductModel>>> productListener) {
        makeTheCall(ServiceCore.getInstance().getService().getProductList(), productListener, true, true);
    }

    public static void getProductListByCategory(int categoryId, ApiListener<BaseResponse<ArrayList<ProductModel>>> productListener) {
        makeTheCall(ServiceCore.getInstance().getService().getProductListByCategory(categoryId), productListener, true, true);
    }

    /**
     * brandId is passed to getProductListByBrand as the brand identifier.
     */
    public static void getProductListByBrand(int brandId, ApiListener<BaseResponse<ArrayList<ProductModel>>> productListener) {
        makeTheCall(ServiceCore.getInstance().getService().getProductListByBrand(brandId), productListener, true, true);
    }

    public static void getProductDetail(int productId, ApiListener<BaseResponse<ProductModel>> productListener) {
        makeTheCall(ServiceCore.getInstance().getService().getProductDetail(productId), productListener, true, true);
    }


    public static void getHomepageCampaignSlider(ApiListener<BaseResponse<ArrayList<CampaignSlider>>> campaignSliderListener) {
        makeTheCall(ServiceCore.getInstance().getService().getCampaignSliderList(), campaignSliderListener, true, true);
    }

    public static void getCarBrands(ApiListener<BaseResponse<ArrayList<ProductBrand>>> brandListener) {
        makeTheCall(ServiceCore.getInstance().getService().getCarBrands(), brandListener, true, true);
    }

    /**
     * Passes false as the last flag, so a 401 reaches the listener as UNAUTHORIZED_STR without the
     * login snackbar.
     */
    public static void getActiveCart(ApiListener<BaseResponse<Cart>> activeCartListener) {
        makeTheCall(ServiceCore.getInstance().getService().getActiveCart(), activeCartListener, true, false);
    }

    /**
     * The cart-changing calls here (add, applyCoupon, removeItemFromCart, updateItemAtCart) all
     * answer with the whole Cart, so a listener can redraw the cart from one result.
     */
    public static void addItemToCart(AddItemToCartBody addItemToCartBody, ApiListener<BaseResponse<Cart>> cartListener) {
        makeTheCall(ServiceCore.getInstance().getService().addItemToCart(addItemToCartBody), cartListener, true, true);
    }

    /**
     * The coupon id is a String here, while the cart item ids below are ints.
     */
    public static void applyCoupon(String couponId, ApiListener<BaseResponse<Cart>> cartListener) {
        makeTheCall(ServiceCore.getInstance().getService().applyCoupon(couponId), cartListener, true, true);
    }

    public static void addAddress(AddAddressBody addAddressBody, ApiListener<BaseResponse<AddressModel>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().addUserAddress(addAddressBody), listener, true, true);
    }

    public static void updateUserAddress(UpdateAddressBody updateAddressBody, ApiListener<BaseResponse<AddressModel>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().updateUserAddress(updateAddressBody), listener, true, true);
    }


    public static void getAddressList(ApiListener<BaseResponse<ArrayList<AddressModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getUserAddressList(), listener, true, true);
    }

    public static void deleteAddress(int id, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().deleteAddress(id), listener, true, true);
    }


    public static void getCities(ApiListener<BaseResponse<ArrayList<IlModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCities(), listener, true, true);
    }

    /**
     * getWholeCityData and getDistrictsOfCity both key on the city name, not on an id. They return
     * different model lists, SemtModel and IlceModel.
     */
    public static void getWholeCityData(String cityName, ApiListener<BaseResponse<ArrayList<SemtModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getWholeCityData(cityName), listener, true, true);
    }

    public static void getDistrictsOfCity(String cityName, ApiListener<BaseResponse<ArrayList<IlceModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getDistricts(cityName), listener, true, true);
    }


    public static void getCategories(ApiListener<BaseResponse<ArrayList<CategoryModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCategories(), listener, true, true);
    }

    public static void getCategoryRoot(ApiListener<BaseResponse<ArrayList<CategoryModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCategoryRoot(), listener, true, true);
    }

    /**
     * getCategoryRoot and getCategoryRootV2 return the same list type, so a caller can switch
     * between them without changing its listener.
     */
    public static void getCategoryRootV2(ApiListener<BaseResponse<ArrayList<CategoryModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCategoryRootV2(), listener, true, true);
    }

    public static void getCategoryChilds(int categoryId, ApiListener<BaseResponse<ArrayList<CategoryModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCategoryChilds(categoryId), listener, true, true);
    }

    public static void removeItemFromCart(int itemId, ApiListener<BaseResponse<Cart>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().removeItemFromCart(itemId), listener, true, true);
    }

    /**
     * cartItemId and quantity go to the service unchanged. No check is made here, so a zero or
     * negative quantity reaches the server as given.
     */
    public static void updateItemAtCart(int cartItemId, int quantity, ApiListener<BaseResponse<Cart>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().updateItemAtCart(cartItemId, quantity), listener, true, true);
    }

    /**
     * The three favorite calls pass false for showProgressDialog, so no dialog opens. The
     * callbacks still call dismissProgressDialog unless CHECK is 69. Adding and deleting both
     * answer with the full list of favorite products.
     */
    public static void deleteFavorite(FavoriteBody favoriteBody, ApiListener<BaseResponse<ArrayList<ProductModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().deleteFavorite(favoriteBody), listener, false, true);
    }

    public static void addFavorite(FavoriteBody favoriteBody, ApiListener<BaseResponse<ArrayList<ProductModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().addFavorite(favoriteBody), listener, false, true);
    }

    public static void getFavoriteList(ApiListener<BaseResponse<ArrayList<ProductModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getFavoriteList(), listener, false, true);
    }

    /**
     * Shows the dialog but skips the 401 login prompt, like getActiveCart.
     */
    public static void listLastVisited(ApiListener<BaseResponse<ArrayList<ProductModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listLastVisited(), listener, true, false);
    }

    public static void changePassword(ChangePasswordBody changePasswordBody, ApiListener<BaseResponse<Object>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().changePassword(changePasswordBody), listener, true, true);
    }

    public static void createResetCode(ResetPasswordReqBody resetPasswordBody, ApiListener<BaseResponse<Object>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().createResetCode(resetPasswordBody), listener, true, true);
    }

    /**
     * Calls the service method applyResetCode, whose body type differs from createResetCode's
     * ResetPasswordReqBody.
     */
    public static void resetPassword(ResetPasswordBody resetPasswordBody, ApiListener<BaseResponse<Object>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().applyResetCode(resetPasswordBody), listener, true, true);
    }

    public static void createOrder(CreateOrderBody createOrderBody, ApiListener<BaseResponse<Order>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().createOrder(createOrderBody), listener, true, true);
    }

    public static void reportWirePayment(ReportWirePaymentBody reportWirePaymentBody, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().reportWirePayment(reportWirePaymentBody), listener, true, true);
    }

    public static void createRefundRequest(RefundRequestBody refundRequestBody, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().createRefundRequest(refundRequestBody), listener, true, true);
    }

    /**
     * orderId is sent apart from the body, and the body is a new OrderCancelRequestBody built
     * here.
     */
    public static void createCancelRequest(int orderId, ApiListener<BaseResponse<OrderCancelResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().createCancelRequest(new OrderCancelRequestBody(), orderId), listener, true, true);
    }

    public static void getShipmentOptions(int orderId, ApiListener<BaseResponse<ArrayList<ShipmentOption>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getShipmentOptions(orderId), listener, true, true);
    }

    public static void listUserCoupons(ApiListener<BaseResponse<ArrayList<Coupon>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listUserCoupons(), listener, true, true);
    }

    /**
     * Needs both the order id and the chosen shipment id, so shipment options must be known before
     * payment options are asked for.
     */
    public static void getPaymentOptions(int orderId, int shipmentId, ApiListener<BaseResponse<ArrayList<PaymentOption>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getPaymentOptions(orderId, shipmentId), listener, true, true);
    }

    public static void getOrderDetails(int orderId, ApiListener<BaseResponse<Order>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getOrderDetails(orderId), listener, true, true);
    }

    public static void getOrderList(ApiListener<BaseResponse<ArrayList<Order>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getOrderList(), listener, true, true);
    }

    public static void getCardList(ApiListener<BaseResponse<CardListResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getCardList(), listener, true, true);
    }

    public static void createBankCard(CreateBankCardBody createBankCardBody, ApiListener<BaseResponse<Card>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().createBankCard(createBankCardBody), listener, true, true);
    }

    /**
     * Here the ids are Strings, while other order calls take an int orderId. This lookup and
     * getInstOptionsForBinNumber differ only in whether a saved card id or a card BIN number is
     * sent.
     */
    public static void getInstOptionsForCardId(String orderId, String cardId, String shipmentProviderId, ApiListener<BaseResponse<InstallmentOptionsResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getInstOptionsForCardId(orderId, cardId, shipmentProviderId), listener, true, true);
    }

    public static void search(String keyword, ApiListener<BaseResponse<SearchResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().search(keyword), listener, true, true);
    }

    /**
     * page and pageSize are forwarded unchanged; no bounds or defaults are applied here.
     * dynamicFilterV2 has the same shape with a different body type.
     */
    public static void dynamicFilter(DynamicFilterBody body, int page, int pageSize, ApiListener<BaseResponse<DynamicFilterResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().dynamicFilter(body, page, pageSize), listener, true, true);
    }


    public static void dynamicFilterV2(DynamicFilterV2Body body, int page, int pageSize, ApiListener<BaseResponse<DynamicFilterResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().dynamicFilterV2(body, page, pageSize), listener, true, true);
    }

    public static void getInstOptionsForBinNumber(String orderId, String binNumber, String shipmentProviderId, ApiListener<BaseResponse<InstallmentOptionsResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getInstOptionsForBinNumber(orderId, binNumber, shipmentProviderId), listener, true, true);
    }

    public static void makePayment(MakePaymentBody makePaymentBody, ApiListener<BaseResponse<PaymentResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().makePayment(makePaymentBody), listener, true, true);
    }

    /**
     * Calls the service method addVehicle. The listener receives the stored car as a single
     * CarModel.
     */
    public static void addCar(AddCarBody body, ApiListener<BaseResponse<CarModel>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().addVehicle(body), listener, true, true);
    }

    public static void getGarageCarList(ApiListener<BaseResponse<ArrayList<CarModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getGarageCarList(), listener, true, true);
    }

    public static void deleteCar(int carId, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().deleteCar(carId), listener, true, true);
    }

    /**
     * sasiNo is passed unchanged to the service's listVehiclesByVin.
     */
    public static void listVehiclesByVin(String sasiNo, ApiListener<BaseResponse<ArrayList<CarModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listVehiclesByVin(sasiNo), listener, true, true);
    }

    /**
     * listManufacturers, listModels and listVariations all return lists of CarModel. The last two
     * each take the id of an item chosen from the list before it.
     */
    public static void listManufacturers(ApiListener<BaseResponse<ArrayList<CarModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listManufacturers(), listener, true, true);
    }

    public static void listModels(int id, ApiListener<BaseResponse<ArrayList<CarModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listModels(id), listener, true, true);
    }

    public static void listVariations(int id, ApiListener<BaseResponse<ArrayList<CarModel>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().listVariations(id), listener, true, true);
    }

    /**
     * The listener is typed BaseResponse<Object>, so the caller gets the raw deserialised value
     * and must cast it itself.
     */
    public static void addOrUpdateReview(AddReviewBody body, ApiListener<BaseResponse<Object>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().addOrUpdateReview(body), listener, true, true);
    }

    public static void deleteReview(int productId, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().deleteReview(productId), listener, true, true);
    }

    public static void getReviewsForUser(int productId, ApiListener<BaseResponse<ProductReviewsResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getReviewsForUser(productId), listener, true, true);
    }

    /**
     * The listener's type parameter must match the service method's return type exactly, because
     * makeTheCall requires Call<R> and ApiListener<R> to share R. Otherwise this line will not
     * compile.
     */
    public static void getReviews(int productId, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getReviews(productId), listener, true, true);
    }

    public static void getNotifications(ApiListener<BaseResponse<ArrayList<Notification>>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().getNotifications(), listener, true, true);
    }

    /**
     * The body carries the notifications to mark as seen, and the listener gets only a Boolean
     * back.
     */
    public static void userSetAsSeen(NotificationsSetSeenBody notificationsSetSeenBody, ApiListener<BaseResponse<Boolean>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().userSetAsSeen(notificationsSetSeenBody), listener, true, true);
    }

    /**
     * Reuses MakePaymentBody as its request body and answers with a TOSResponse.
     */
    public static void onBilgilendirme(MakePaymentBody onBilgilendirmeBody, ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().onBilgilendirme(onBilgilendirmeBody), listener, true, true);
    }

    /**
     * This call and the four after it take no arguments, and each answers with a TOSResponse. They
     * differ only in the service method they call.
     */
    public static void uyelikSozlesmesi(ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().uyelikSozlesmesi(), listener, true, true);
    }

    public static void kisiselVerilerinKorunmasi(ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().kisiselVerilerinKorunmasi(), listener, true, true);
    }

    public static void gizlilikSozlesmesi(ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().gizlilikSozlesmesi(), listener, true, true);
    }

    public static void iptalIadeProseduru(ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().iptalIadeProseduru(), listener, true, true);
    }

    public static void bizeUlasin(ApiListener<BaseResponse<TOSResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().bizeUlasin(), listener, true, true);
    }

    /**
     * The product id goes to the service unchanged, and the listener receives a
     * NotifyStockResponse.
     */
    public static void notifyStock(int productId, ApiListener<BaseResponse<NotifyStockResponse>> listener) {
        makeTheCall(ServiceCore.getInstance().getService().notifyStock(productId), listener, true, true);
    }
}
