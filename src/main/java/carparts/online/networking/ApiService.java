/*
 * Declares the shop backend's HTTP API as a Retrofit interface. Each method names one endpoint by
 * verb and path, and returns an unsent Call whose JSON reply is wrapped in BaseResponse around the
 * typed payload. ServiceCore turns the interface into a working implementation with
 * retrofit.create, so a caller gets the service there, invokes a method, then runs the Call with
 * enqueue or execute. Request bodies are serialized to JSON, and reply payloads parsed from it, by
 * the Gson converter that ServiceCore installs. Paths carry their own version prefix, /v1 or /v2,
 * per endpoint, and some removals such as deleteAddress and deleteCard use GET.
 */
package carparts.online.networking;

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

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    // ENDPOINT = "auth/third_party_login/facebook"
    @POST("/v1/auth/third_party_login/facebook")
    Call<BaseResponse<RegisterLoginResponse>> loginFacebook(@Body LoginFacebookSocialBody body);

    // ENDPOINT = "auth/third_party_login/google"
    @POST("/v1/auth/third_party_login/google")
    Call<BaseResponse<RegisterLoginResponse>> loginGoogle(@Body LoginGoogleSocialBody body);

    // ENDPOINT = "auth/delete_account"
    @POST("/v2/auth/delete_account")
    Call<BaseResponse<Boolean>> deleteAccount(@Body DeleteAccountBody deleteAccountBody);

    // ENDPOINT = "article/get/on-bilgilendirme-formu"
    @POST("/v1/article/get/on-bilgilendirme-formu")
    Call<BaseResponse<TOSResponse>> onBilgilendirme(@Body MakePaymentBody body);

    // ENDPOINT = "payment/make_payment"
    @POST("/v1/payment/make_payment")
    Call<BaseResponse<PaymentResponse>> makePayment(@Body MakePaymentBody body);

    // ENDPOINT = "payment/create_bank_card"
    @POST("/v1/payment/create_bank_card")
    Call<BaseResponse<Card>> createBankCard(@Body CreateBankCardBody bankCardBody);

    // ENDPOINT = "coupon/list_user_coupons"
    @GET("/v1/coupon/list_user_coupons")
    Call<BaseResponse<ArrayList<Coupon>>> listUserCoupons();

    // ENDPOINT = "address/delete/{id}"
    @GET("/v1/address/delete/{id}")
    Call<BaseResponse<Boolean>> deleteAddress(@Path("id") int addressId);

    // ENDPOINT = "article/get/iptal-ve-iade-proseduru"
    @GET("/v1/article/get/iptal-ve-iade-proseduru")
    Call<BaseResponse<TOSResponse>> iptalIadeProseduru();

    // ENDPOINT = "article/get/kisisel-verilerin-korunmasi"
    @GET("/v1/article/get/kisisel-verilerin-korunmasi")
    Call<BaseResponse<TOSResponse>> kisiselVerilerinKorunmasi();

    // ENDPOINT = "article/get/uyelik-sozlesmesi"
    @GET("/v1/article/get/uyelik-sozlesmesi")
    Call<BaseResponse<TOSResponse>> uyelikSozlesmesi();

    // ENDPOINT = "article/get/bize-ulasin"
    @GET("/v1/article/get/bize-ulasin")
    Call<BaseResponse<TOSResponse>> bizeUlasin();

    // ENDPOINT = "article/get/privacy-policy-play-store"
    @GET("/v1/article/get/privacy-policy-play-store")
    Call<BaseResponse<TOSResponse>> gizlilikSozlesmesi();

    // ENDPOINT = "payment/get_bank_card/{cardId}"
    @GET("/v1/payment/get_bank_card/{cardId}")
    Call<BaseResponse<ArrayList<PaymentOption>>> getCard(@Path("cardId") String cardId);

    // ENDPOINT = "product/get/{productId}"
    @GET("/v2/product/get/{productId}")
    Call<BaseResponse<ProductModel>> getProductDetail(@Path("productId") int id);

    // ENDPOINT = "addressdata/cities/{cityName}"
    @GET("/v1/addressdata/cities/{cityName}")
    Call<BaseResponse<ArrayList<IlceModel>>> getDistricts(@Path("cityName") String cityName);

    // ENDPOINT = "payment/delete_bank_card/{cardId}"
    @GET("/v1/payment/delete_bank_card/{cardId}")
    Call<BaseResponse<Object>> deleteCard(@Path("cardId") String cardId);

    // ENDPOINT = "order/get_shipment_options/{orderId}"
    @GET("/v2/order/get_shipment_options/{orderId}")
    Call<BaseResponse<ArrayList<ShipmentOption>>> getShipmentOptions(@Path("orderId") int orderId);

    // ENDPOINT = "order/get_payment_options/{orderId}/{shipmentId}"
    @GET("/v1/order/get_payment_options/{orderId}/{shipmentId}")
    Call<BaseResponse<ArrayList<PaymentOption>>> getPaymentOptions(@Path("orderId") int orderId, @Path("shipmentId") int shipmentId);

    // ENDPOINT = "product/list"
    @GET("/v1/product/list")
    Call<BaseResponse<ArrayList<ProductModel>>> getProductList();

    // ENDPOINT = "product/list_by_category/{categoryId}"
    @GET("/v1/product/list_by_category/{categoryId}")
    Call<BaseResponse<ArrayList<ProductModel>>> getProductListByCategory(@Path("categoryId") int categoryId);

    // ENDPOINT = "product/list_by_brand/{categoryId}"
    @GET("/v1/product/list_by_brand/{categoryId}")
    Call<BaseResponse<ArrayList<ProductModel>>> getProductListByBrand(@Path("categoryId") int brandId);

    // ENDPOINT = "slider/list"
    @GET("/v1/slider/list")
    Call<BaseResponse<ArrayList<CampaignSlider>>> getCampaignSliderList();

    // ENDPOINT = "category/list"
    @GET("/v1/category/list")
    Call<BaseResponse<ArrayList<CategoryModel>>> getCategories();

    // ENDPOINT = "category/list_root"
    @GET("/v2/category/list_root")
    Call<BaseResponse<ArrayList<CategoryModel>>> getCategoryRootV2();

    // ENDPOINT = "category/list_root"
    @GET("/v1/category/list_root")
    Call<BaseResponse<ArrayList<CategoryModel>>> getCategoryRoot();

    // ENDPOINT = "v2/MyGarage/delete/{id}"
    @GET("/v2/MyGarage/delete/{id}")
    Call<BaseResponse<Boolean>> deleteCar(@Path("id") int id);

    // ENDPOINT = "category/list_children/categoryId"
    @GET("/v1/category/list_children/{categoryId}")
    Call<BaseResponse<ArrayList<CategoryModel>>> getCategoryChilds(@Path("categoryId") int id);

    // ENDPOINT = "payment/list_bank_cards"
    @GET("/v1/payment/list_bank_cards")
    Call<BaseResponse<CardListResponse>> getCardList();

    // ENDPOINT = "brand/list"
    @GET("/v1/brand/list")
    Call<BaseResponse<ArrayList<ProductBrand>>> getCarBrands();

    // ENDPOINT = "address/list"
    @GET("/v1/address/list")
    Call<BaseResponse<ArrayList<AddressModel>>> getUserAddressList();

    // ENDPOINT = "addressdata/"
    @GET("/v1/addressdata/")
    Call<BaseResponse<ArrayList<IlModel>>> getCities();

    // ENDPOINT = "addressdata/districts/{cityName}"
    @GET("/v1/addressdata/districts/{cityName}")
    Call<BaseResponse<ArrayList<SemtModel>>> getWholeCityData(@Path("cityName") String name);

    // ENDPOINT = "notification/user_notifications"
    @GET("/v1/notification/user_notifications")
    Call<BaseResponse<ArrayList<Notification>>> getNotifications();

    // ENDPOINT = "profile/list_favorites"
    @GET("/v1/profile/list_favorites")
    Call<BaseResponse<ArrayList<ProductModel>>> getFavoriteList();

    // ENDPOINT = "profile/list_last_visited"
    @GET("/v1/profile/list_last_visited")
    Call<BaseResponse<ArrayList<ProductModel>>> listLastVisited();

    // ENDPOINT = "order/my_orders"
    @GET("/v1/order/my_orders")
    Call<BaseResponse<ArrayList<Order>>> getOrderList();

    // ENDPOINT = "order/my_orders/{orderId}"
    @GET("/v1/order/my_orders/{orderId}")
    Call<BaseResponse<Order>> getOrderDetails(@Path("orderId") int orderId);

    // ENDPOINT = "cart/get_active_cart"
    @GET("/v1/Cart/get_active_cart")
    Call<BaseResponse<Cart>> getActiveCart();

    // ENDPOINT = "Dashboard/get_dashboard"
    @GET("/v1/Dashboard/get_dashboard")
    Call<BaseResponse<DashboardResponse>> getDashboard();

    // ENDPOINT = "Review/get_reviews_/{productId}"
    @GET("/v1/Review/get_reviews_/{productId}")
    Call<BaseResponse<Boolean>> getReviews(@Path("productId") int productId);

    // ENDPOINT = "Review/get_reviews_for_user/{productId}"
    @GET("/v1/Review/get_reviews_for_user/{productId}")
    Call<BaseResponse<ProductReviewsResponse>> getReviewsForUser(@Path("productId") int productId);

    // ENDPOINT = "auth/logout"
    @POST("/v1/auth/logout")
    Call<BaseResponse<Boolean>> logout(@Body LoginBody.LogoutBody logoutBody);

    // ENDPOINT = "auth/create_reset_code"
    @POST("/v1/auth/create_reset_code")
    Call<BaseResponse<Object>> createResetCode(@Body ResetPasswordReqBody resetPasswordReqBody);

    // ENDPOINT = "auth/apply_reset_code"
    @POST("/v1/auth/apply_reset_code")
    Call<BaseResponse<Object>> applyResetCode(@Body ResetPasswordBody resetPasswordBody);

    // ENDPOINT = "address/add"
    @POST("/v1/address/add")
    Call<BaseResponse<AddressModel>> addUserAddress(@Body AddAddressBody addAddressBody);

    // ENDPOINT = "address/update"
    @POST("/v1/address/update")
    Call<BaseResponse<AddressModel>> updateUserAddress(@Body UpdateAddressBody updateAddressBody);

    // ENDPOINT = "Search/dynamic_filter"
    @POST("/v1/Search/dynamic_filter")
    Call<BaseResponse<DynamicFilterResponse>> dynamicFilter(@Body DynamicFilterBody dynamicFilterBody, @Query("page") int page, @Query("pageSize") int pageSize);

    // ENDPOINT = "Search/dynamic_filter"
    @POST("/v2/Search/dynamic_filter")
    Call<BaseResponse<DynamicFilterResponse>> dynamicFilterV2(@Body DynamicFilterV2Body dynamicFilterBody, @Query("page") int page, @Query("pageSize") int pageSize);

    // ENDPOINT = "order/create_refund_request"
    @POST("/v1/order/create_refund_request")
    Call<BaseResponse<Boolean>> createRefundRequest(@Body RefundRequestBody refundRequestBody);

    // ENDPOINT = "v2/order/create_cancel_request"
    @POST("/v2/order/create_cancel_request/{orderId}")
    Call<BaseResponse<OrderCancelResponse>> createCancelRequest(@Body OrderCancelRequestBody cancelRequestBody, @Path("orderId") int orderId);

    // ENDPOINT = "Review/add_or_update_review"
    @POST("/v1/Review/add_or_update_review")
    Call<BaseResponse<Object>> addOrUpdateReview(@Body AddReviewBody addReviewBody);

    // ENDPOINT = "Review/delete_review/{productId}"
    @GET("/v1/Review/delete_review/{productId}")
    Call<BaseResponse<Boolean>> deleteReview(@Path("productId") int productId);

    // ENDPOINT = "profile/change_password"
    @POST("/v1/profile/change_password")
    Call<BaseResponse<Object>> changePassword(@Body ChangePasswordBody changePasswordBody);

    // ENDPOINT = "profile/add_favorite"
    @POST("/v1/profile/add_favorite")
    Call<BaseResponse<ArrayList<ProductModel>>> addFavorite(@Body FavoriteBody favoriteBody);

    // ENDPOINT = "profile/delete_favorite"
    @POST("/v1/profile/delete_favorite")
    Call<BaseResponse<ArrayList<ProductModel>>> deleteFavorite(@Body FavoriteBody favoriteBody);

    // ENDPOINT = "order/create_order"
    @POST("/v1/order/create_order")
    Call<BaseResponse<Order>> createOrder(@Body CreateOrderBody createOrderBody);

    // ENDPOINT = "auth/login"
    @POST("/v1/auth/login")
    Call<BaseResponse<RegisterLoginResponse>> login(@Body LoginBody loginBody);

    // ENDPOINT = "order/report_wire_payment"
    @POST("/v1/order/report_wire_payment")
    Call<BaseResponse<Boolean>> reportWirePayment(@Body ReportWirePaymentBody reportWirePaymentBody);

    // ENDPOINT = "auth/register"
    @POST("/v1/auth/register")
    Call<BaseResponse<RegisterLoginResponse>> register(@Body RegisterBody registerBody, @QueryMap Map<String, String> queryParams);

    // ENDPOINT = "Cart/add_item_to_cart"
    @POST("/v1/Cart/add_item_to_cart")
    Call<BaseResponse<Cart>> addItemToCart(@Body AddItemToCartBody addItemToCartBody);

    // ENDPOINT = "notification/user_set_as_seen"
    @POST("/v1/notification/user_set_as_seen")
    Call<BaseResponse<Boolean>> userSetAsSeen(@Body NotificationsSetSeenBody notificationsSetSeenBody);

    // ENDPOINT = "/MyGarage/add_vehicle"
    @POST("/v2/MyGarage/add_vehicle")
    Call<BaseResponse<CarModel>> addVehicle(@Body AddCarBody garageBody);

    // ENDPOINT = "/MyGarage/list"
    @GET("/v2/MyGarage/list")
    Call<BaseResponse<ArrayList<CarModel>>> getGarageCarList();

    // ENDPOINT = "/notifystockupdate/add/{productId}"
    @POST("/v1/notifystockupdate/add/{productId}")
    Call<BaseResponse<NotifyStockResponse>> notifyStock(@Path("productId") int productId);

    // ENDPOINT = "/order/get_installment_options_for_bin_number"
    @GET("/v1/order/get_installment_options_for_bin_number")
    Call<BaseResponse<InstallmentOptionsResponse>> getInstOptionsForBinNumber(@Query("orderId") String orderId,
                                                                               @Query("binNumber") String binNumber,
                                                                               @Query("shipmentProviderId") String shipmentProviderId);

    // ENDPOINT = "/order/get_installment_options_for_card_id"
    @GET("/v1/order/get_installment_options_for_card_id")
    Call<BaseResponse<InstallmentOptionsResponse>> getInstOptionsForCardId(@Query("orderId") String orderId,
                                                                            @Query("cardId") String cardId,
                                                                            @Query("shipmentProviderId") String shipmentProviderId);

    // ENDPOINT = "/vehicles/list_vehicles_by_vin/{sasi_no}"
    @GET("/v2/vehicles/list_vehicles_by_vin/{sasi_no}")
    Call<BaseResponse<ArrayList<CarModel>>> listVehiclesByVin(@Path("sasi_no") String sasiNo);

    // ENDPOINT = "/vehicles/list_manufacturers"
    @GET("/v2/vehicles/list_manufacturers")
    Call<BaseResponse<ArrayList<CarModel>>> listManufacturers();

    // ENDPOINT = "/vehicles/list_models/{id}"
    @GET("/v2/vehicles/list_models/{id}")
    Call<BaseResponse<ArrayList<CarModel>>> listModels(@Path("id") int id);

    // ENDPOINT = "/vehicles/list_variations/{id}"
    @GET("/v2/vehicles/list_variations/{id}")
    Call<BaseResponse<ArrayList<CarModel>>> listVariations(@Path("id") int id);

    // ENDPOINT = "/Cart/update_item_at_cart/{cartItemId}/{quantity}"
    @GET("/v1/Cart/update_item_at_cart/{cartItemId}/{quantity}")
    Call<BaseResponse<Cart>> updateItemAtCart(@Path("cartItemId") int cartItemId, @Path("quantity") int quantity);

    // ENDPOINT = "/Cart/remove_item_from_cart/{itemId}"
    @GET("/v1/Cart/remove_item_from_cart/{itemId}")
    Call<BaseResponse<Cart>> removeItemFromCart(@Path("itemId") int itemId);

    // ENDPOINT = "Cart/apply_coupon/{couponId}"
    @GET("/v1/Cart/apply_coupon/{couponId}")
    Call<BaseResponse<Cart>> applyCoupon(@Path("couponId") String couponCode);

    // ENDPOINT = "/Search/search_keyword"
    @GET("/v1/Search/search_keyword")
    Call<BaseResponse<SearchResponse>> search(@Query("q") String q);


}
