/*
 * Holds app-wide constants: string keys, integer request and result codes, HTTP 401 in int and
 * string form, and product list modes. Each final String key equals its own name, so a key reads
 * the same in code and in stored data. Of these keys, only TOKEN's use appears here:
 * ChangePasswordFragment overwrites it through SharedPrefHelper when a reset finishes.
 */
package carparts.online.constants;

public class GeneralConstant {

    public static final String TOKEN = "TOKEN";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String USER = "USER";
    public static final String DASHBOARD_DATA = "DASHBOARD_DATA";
    public static final String USER_LOCATION_PERMISSION_ASKED = "USER_LOCATION_PERMISSION_ASKED";
    public static final String USER_LOCATION = "USER_LOCATION";
    public static final String BANK_TRANSFER_DISCOUNTED_PRICE = "BANK_TRANSFER_DISCOUNTED_PRICE";
    public static final String BANK_TRANSFER_DISCOUNT_PERCENTAGE = "BANK_TRANSFER_DISCOUNT_PERCENTAGE";
    public static final String PRODUCT_CAR_MODEL = "PRODUCT_CAR_MODEL";
    public static final String VEHICLE_CHASIS_NO = "VEHICLE_CHASIS_NO";

    /**
     * Compare request codes only with request codes and result codes only with result codes. The
     * values 36 and 37 also appear among the list modes below, so a value from one group can equal
     * one from another.
     */
    public static final int REQUEST_CODE_GO_TO_PRODUCT_DETAIL = 30;
    public static final int REQUEST_CODE_GO_TO_3D_PAYMENT = 36;
    public static final int RESULT_CODE_GO_TO_HOMEPAGE = 33;
    public static final int RESULT_CODE_GO_TO_CART = 34;
    public static final int RESULT_CODE_GO_TO_MY_ORDERS = 37;
    /**
     * These fields are static but not final, so any code can reassign them at run time.
     */
    public static int APP_UPDATE_REQUEST_CODE = 35112;
    public static int DAYS_FOR_FLEXIBLE_UPDATE = 3;
    /**
     * HTTP 401 Unauthorized as an int and as a string, for comparing status codes in either form.
     */
    public static int UNAUTHORIZED = 401;
    public static String UNAUTHORIZED_STR = "401";
    public static int CHECK = 12;
    public static String CHECKMSG = "";

    public static final String PRODUCT_LIST_ID = "PRODUCT_LIST_ID";
    public static final String PRODUCT_LIST_TITLE = "PRODUCT_LIST_TITLE";
    public static final String PAGE_TITLE_PREFIX = "PAGE_TITLE_PREFIX";
    public static final String HTML_3D = "HTML_3D";
    public static final String PAYMENT_3D_RESULT = "PAYMENT_3D_RESULT";
    public static final int PAYMENT_RESPONSE_COULDNT_RECEIVE = 88;

    public static final String FILTER_PARENT_ID = "FILTER_PARENT_ID";
    public static final String FILTER_CATEGORY_LIST = "FILTER_CATEGORY_LIST";
    public static final String FLOW_IS_PASSED_TUTORIAL = "FLOW_IS_PASSED_TUTORIAL";
    public static final String PRODUCT_LIST_TYPE = "PRODUCT_LIST_TYPE";
    public static final String PRODUCT_LIST_QUERY = "PRODUCT_LIST_QUERY";
    public static final String PRODUCT_ID = "PRODUCT_ID";

    public static final String LINK_RECEIVER_DATA_TYPE = "LINK_RECEIVER_DATA_TYPE";
    public static final String LINK_RECEIVER_DATA_CONTENT = "LINK_RECEIVER_DATA_CONTENT";

    public static final String CHASSIS_NUMBERS = "CHASSIS_NUMBERS";

    /**
     * Product list modes. All seven values differ from each other, so one mode can be told from
     * another by equality, although 36 and 37 also match codes above.
     */
    public static final int LIST_SHOW_ALL = 39;
    public static final int LIST_PRODUCTS_BY_BRAND_ID = 35;
    public static final int LIST_PRODUCTS_BY_CATEGORY_ID = 36;
    public static final int LIST_PRODUCTS_BY_GARAGE = 365;
    public static final int LIST_PRODUCTS = 37;
    public static final int LIST_FAVORITES = 38;
    public static final int LIST_LAST_VISITED = 381;

}
