/*
 * Builds the one Retrofit implementation of ApiService on first use and hands it out. getInstance
 * creates ServiceCore lazily, and its constructor runs createService once; callers then fetch the
 * ApiService through getService. Every request passes a header-adding interceptor, then a logging
 * interceptor, with 30-second connect, read and write timeouts.
 */
package carparts.online.networking;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import carparts.online.bases.BaseApplication;
import carparts.online.utils.SharedPrefHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceCore {

    /**
     * Retrofit requires the base URL to end with "/". The setting api.base.url points it elsewhere.
     */
    public static final String API_BASE_URL = System.getProperty("api.base.url", "https://api.shop.example/");
    /**
     * Once created, it is kept for the rest of the process; getInstance is its only writer.
     */
    private static ServiceCore instance;
    private ApiService service;

    private ServiceCore() {
        createService();
    }

    /**
     * Package-private, so only classes in this package reach the client; the first call builds it,
     * and later calls return the same object.
     */
    static ServiceCore getInstance() {
        if (instance == null) {
            instance = new ServiceCore();
        }
        return instance;
    }

    ApiService getService() {
        return service;
    }

    private void createService() {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request and response lines; headers and bodies carry tokens and passwords
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Values are read from SharedPrefHelper on every request, so a TOKEN saved
                    // after login applies to the next call without rebuilding the client. The
                    // device id needs BaseApplication.getCurrentActivity() to return an activity
                    // when the request is sent.
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Content-Type", "application/json")
                            .header("Authorization", "Bearer " + SharedPrefHelper.getValueString("TOKEN"))
                            .header("DEV_ID", Settings.Secure.getString(BaseApplication.getCurrentActivity().getContentResolver(), Settings.Secure.ANDROID_ID))
                            .header("DEV_MODEL", Build.MODEL)
                            .header("DEV_OS", "1")
                            .header("DEV_OS_VER", String.valueOf(Build.VERSION.SDK_INT))
                            .header("DEV_TYPE", "1")
                            .header("DEV_TOK", SharedPrefHelper.getValueString("FCM_TOKEN"))
                            .header("DEV_LOC", SharedPrefHelper.getValueString("USER_LOCATION"))
                            .header("DEV_APP_VER", "2.0")
                            .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    // Application interceptors run in the order they were added, so the logging
                    // interceptor receives this rebuilt request.
                    return chain.proceed(request);
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();

        // Gson converts both bodies and responses; callbacks run on the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        // Each ApiService method on this proxy returns a new Call that is sent through httpClient.
        service = retrofit.create(ApiService.class);


    }

}
