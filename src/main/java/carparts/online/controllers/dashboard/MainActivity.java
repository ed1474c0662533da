/*
 * Hosts the dashboard screen. On creation it sends the signed-in user's email to Mixpanel and
 * Crashlytics, attaches a Firebase Realtime Database listener that can block the screen or show an
 * announcement, and reads the store listing on a background thread to offer an update. It then
 * asks for location, adds the homepage fragment and routes any deep-link extras. Location moves
 * through checkRunTimePermission, a system request with code 10, onRequestPermissionsResult and,
 * on denial, app settings launched with code 1001, which the startActivityForResult override
 * re-checks. Back presses go first to certain fragments, and leaving from the last screen takes a
 * second press within two seconds.
 */
package carparts.online.controllers.dashboard;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import carparts.online.LinkReceiverActivity;
import carparts.online.R;
import carparts.online.bases.BaseActivity;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.ChangePasswordFragment;
import carparts.online.controllers.account.myOrders.OrderDetailFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.controllers.dashboard.homepage.SearchFragment;
import carparts.online.controllers.product.CategoryProductListActivity;
import carparts.online.controllers.product.ProductDetailActivity;
import carparts.online.models.CheckOS;
import carparts.online.models.requestModels.DynamicFilterBody;
import carparts.online.utils.LogMe;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.SnackBar;
import carparts.online.utils.UserHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

public class MainActivity extends BaseActivity {
    /**
     * Stays null until onCreate creates it. Every location read goes through getLastLocation,
     * which uses this client.
     */
    FusedLocationProviderClient fusedLocationClient;

    /**
     * Set by the first back press on the last screen and cleared by a Handler 2000 ms later. A
     * second press while it is true leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Kept so onDestroy can detach this same listener from the database root.
     */
    private ValueEventListener checkOSListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main, true,true);
        setMixpanelAndCrashlytics();
        // From here on, the listener's callbacks may show or dismiss the progress dialog at any
        // moment, independent of the steps below.
        checkMe();
        BaseApplication.readChassisNoFromDisk();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This only logs whether notifications are enabled, together with the stored FCM
            // token. It changes no setting.
            checkIfNotificationsEnabled();
        }
        // The store page is read on a thread of its own, so the start does not wait for the network.
        new Thread(this::checkVersion).start();
        // The client must exist before checkRunTimePermission runs, because that call reads the
        // location at once when permission is already held.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        checkRunTimePermission();
        // The homepage is added before checkDeeplink, so a deep-linked fragment is placed over it
        // or instead of it.
        fragmentOp(new HomepageFragment(), null, false, Enums.FragmentOp.ADD);
        checkDeeplink();
    }
    private void checkIfNotificationsEnabled(){
        boolean isGranted = NotificationManagerCompat.from(this).areNotificationsEnabled();
        LogMe.getInstance().logEvent("NOTIFICATION_ALLOWENCE","isGranted: "+isGranted+". TOKEN: "+ SharedPrefHelper.getValueString("FCM_TOKEN"));
    }

    /**
     * The user's email serves as the Mixpanel identity for both events and the people profile, and
     * as the Crashlytics user id. flush sends queued Mixpanel data now rather than on the
     * library's own schedule.
     */
    private void setMixpanelAndCrashlytics(){
        String email = UserHelper.getUser().getEmail();

        MixpanelAPI mixpanel = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token));
        mixpanel.identify(email);
        mixpanel.getPeople().identify(email);
        mixpanel.getPeople().set("$email", email);
        mixpanel.getPeople().set("$name", UserHelper.getUser().getFirstName() + " " + UserHelper.getUser().getLastName());
        mixpanel.flush();

        FirebaseCrashlytics.getInstance().setUserId(email);
    }

    private void checkMe() {
        // A one-element array lets the anonymous listener keep and replace the snackbar reference
        // across callbacks, since a captured local must be effectively final.
        final Snackbar[] anounceSnack = {null};

        // The listener stays attached to the database root until onDestroy removes it, so
        // onDataChange runs again on every later change while this activity lives, not only once.
        checkOSListener = FirebaseDatabase.getInstance()
                .getReference()
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The whole root snapshot is mapped to CheckOS. Its two fields are copied
                        // into GeneralConstant's static fields before they are acted on.
                        CheckOS check = dataSnapshot.getValue(CheckOS.class);
                        GeneralConstant.CHECK = check.isCheckOS;
                        GeneralConstant.CHECKMSG = check.checkOSMsg;

                        // A value of 69 shows the progress dialog, and any other value dismisses
                        // it. A later database change can therefore lift the block without a
                        // restart.
                        if (GeneralConstant.CHECK == 69){
                            showProgressDialog();
                        } else {
                            dismissProgressDialog();
                        }

                        // A non-empty message shows a new failure snackbar on every change, and
                        // only the latest one is tracked. An empty message dismisses that tracked
                        // snackbar.
                        if (!GeneralConstant.CHECKMSG.isEmpty()){
                            anounceSnack[0] = SnackBar.failureSnackWithButton(GeneralConstant.CHECKMSG,".", snack,MainActivity.this, null);
                        } else {
                            if (anounceSnack[0] != null){
                                anounceSnack[0].dismiss();
                            }
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On cancellation both the dialog and the tracked snackbar are cleared, so
                        // a failed read leaves no blocking dialog from this listener.
                        dismissProgressDialog();
                        if (anounceSnack[0] != null){
                            anounceSnack[0].dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener stored by checkMe, so database changes stop reaching this
        // activity's dialogs after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(checkOSListener);
        super.onDestroy();
    }

    /**
     * Runs on the thread started in onCreate. The snackbar is posted through runOnUiThread because
     * it touches views.
     */
    private void checkVersion(){
        VersionChecker versionChecker = new VersionChecker();
        String latestVersion = null;

        try {
            // get() waits for the background fetch, so this method (on its own thread, see
            // onCreate) continues only after the page has been read or has failed. Any failure
            // leaves latestVersion null, and then no prompt appears.
            latestVersion = versionChecker.execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (latestVersion != null) {
            Log.e("VERSSSSSSSSSSSSSSSSS!",latestVersion);
            PackageInfo pInfo = null;
            try {
                pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The check uses containment, not equality. An installed versionName of "2.4.0-beta"
            // still matches a scraped "2.4.0", while "2.3.1" against "2.4.0" shows the prompt.
            if (pInfo != null && !pInfo.versionName.contains(latestVersion)) {
                runOnUiThread(() -> showSnackSuccessWithListener("Yeni Bir Versiyon Mevcut !", "GÜNCELLE", view -> {
                    // The button opens the store page for this package through an ACTION_VIEW
                    // intent on the web URL.
                    final String appPackageName = "carparts.online";

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }));
            }
        }
    }

    /**
     * An AsyncTask that downloads the store listing HTML and cuts a version string out of it.
     * checkVersion calls execute with no parameters, so params is unused.
     */
    static class VersionChecker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            StringBuilder result = new StringBuilder();
            URL url = null;
            try {
                url = new URL("https://play.google.com/store/apps/details?id=carparts.online");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (url != null) {
                URLConnection conn = null;
                try {
                    conn = url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A failed openConnection returns null at once, and checkVersion then shows no
                // prompt.
                if (conn == null) return null;

                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");

                // Read errors are only printed, so whatever part of the page was read still
                // reaches getVersion, which may then find no marker.
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null)
                        result.append(line);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return getVersion(result.toString());
            }
            return null;
        }

        /**
         * Takes twelve characters around the last occurrence of the marker, from five before its
         * start to seven after it. For example, a marker at index 1000 gives substring(995, 1007).
         * When the marker is absent, lastIndexOf returns -1, the window starts at -6, substring
         * throws, and null is returned. A marker within five characters of the start, or a window
         * running past the end, is also caught and yields null.
         */
        private String getVersion(String splitedHtml) {
            String version = null;
            int markerIndex = splitedHtml.lastIndexOf("_oypvrs");
            int windowStart = markerIndex - 5;
            int windowEnd = markerIndex + 7;

            try {
                version = splitedHtml.substring(windowStart, windowEnd);
            } catch (Exception exp) {
                version = null;
            }
            return version;
        }
    }


    /**
     * Reads the type and value extras. Without a type extra nothing happens, and a type that
     * matches no branch is ignored.
     */
    private void checkDeeplink(){
        Intent intent = this.getIntent();
        String dataType = intent.getStringExtra("LINK_RECEIVER_DATA_TYPE");
        String dataValue = intent.getStringExtra("LINK_RECEIVER_DATA_CONTENT");
        if (dataType != null) {
            if (dataType.equals(LinkReceiverActivity.RESET_PASSWORD)) {
                // For password reset the bottom navigation is hidden, and the value extra goes to
                // ChangePasswordFragment.
                navView.setVisibility(View.GONE);
                fragmentOp(new ChangePasswordFragment(dataValue), "Şifre Sıfırlama", false, Enums.FragmentOp.REPLACE);
            } else if (dataType.equals(LinkReceiverActivity.PRODUCT_PAGE)) {
                Intent productDetail = new Intent(this, ProductDetailActivity.class);
                // The value must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                productDetail.putExtra("PRODUCT_ID", Integer.valueOf(dataValue));
                startActivityForResult(productDetail, GeneralConstant.REQUEST_CODE_GO_TO_PRODUCT_DETAIL);
            } else if (dataType.equals(LinkReceiverActivity.FILTER_PAGE)) {
                // The payload is Base64 of UTF-8 JSON for DynamicFilterBody.
                byte[] decodedBytes = Base64.decode(dataValue, Base64.DEFAULT);
                String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);
                DynamicFilterBody filterBody = new Gson().fromJson(decodedString, DynamicFilterBody.class);
                Intent productList = new Intent(this, CategoryProductListActivity.class);
                productList.putExtra("PRODUCT_LIST_TYPE", GeneralConstant.LIST_SHOW_ALL);
                productList.putExtra("PRODUCT_LIST_QUERY", filterBody);
                productList.putExtra("PRODUCT_LIST_TITLE", "");
                // Request code 30 is the same code MyAccountFragment uses when it opens the
                // favorites list.
                startActivityForResult(productList, 30);
            } else if (dataType.equals(LinkReceiverActivity.ORDER_DETAIL)) {
                // Integer.parseInt likewise needs a numeric order id, or it throws.
                fragmentOp(new OrderDetailFragment(Integer.parseInt(dataValue), null), "Sipariş Detayı", true, Enums.FragmentOp.ADD);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Fragments are matched by simple class name. The first MyCategoriesFragment or
        // SearchFragment found handles the press, and nothing else runs.
        for (Fragment mFragment : fragmentManager.getFragments()) {
            if (mFragment.getClass().getSimpleName().equals("MyCategoriesFragment")){
                ((MyCategoriesFragment) mFragment).onBack();
                return;
            }
            if (mFragment.getClass().getSimpleName().equals("SearchFragment")){
                ((SearchFragment) mFragment).onBack();
                return;
            }
        }
        // Counts fragments other than SupportRequestManagerFragment. Exactly one means the user is
        // on the last screen, and exiting needs a confirming second press.
        int i = 0;
        for (Fragment mFragment : fragmentManager.getFragments()) {
            if (!mFragment.getClass().getSimpleName().equals("SupportRequestManagerFragment")){
                i++;
            }
        }
        if (i != 1){
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Çıkmak için GERİ tuşuna tekrar basın", Toast.LENGTH_SHORT).show();

                // After 2000 ms the flag resets, so two presses further apart than that only show
                // the toast again.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart result is checked before the request code, so any screen started for a result
        // that returns RESULT_CODE_GO_TO_CART opens the cart.
        if (resultCode == GeneralConstant.RESULT_CODE_GO_TO_CART) {
            goToMyCart();
        } else if (requestCode == GeneralConstant.APP_UPDATE_REQUEST_CODE) {
            // Only a non-OK result from the update request is logged, and nothing else follows.
            if (resultCode != RESULT_OK) {
                LogMe.getInstance().logEvent("AppUpdateManager", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 is the code used by both requestPermissions calls in this class.
        if (requestCode == 10) {
            // Index 1 is ACCESS_FINE_LOCATION in both request arrays. Coarse location granted
            // alone counts as denied here.
            if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                getLastLocation();
            } else {
                // Permission Denied
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Permission Required");
                // The dialog cannot be cancelled, so its only way out is the Settings button,
                // which opens this app's details page with code 1001.
                builder.setCancelable(false);
                builder.setMessage("You have to Allow permission to access user location");
                builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(i, 1001);


                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every launch goes through super first. For code 1001 the permission check below runs
        // right after the settings page is launched, not when the user returns from it.
        super.startActivityForResult(intent, requestCode);

        if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // If neither fine nor coarse location is held, the system request is made
                    // again with code 10. Otherwise the location is read.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, 10);

                } else {
                    getLastLocation();
                }
            }
        }

    }

    /**
     * Stores the fix as "longitude,latitude" in the USER_LOCATION preference. For example,
     * longitude 29.0 and latitude 41.0 are stored as "29.0,41.0". A failed task or a null result,
     * which the provider can return when it has no recent fix, leaves the previous value.
     */
    private void getLastLocation() {
        fusedLocationClient.getLastLocation()
                .addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {

                        if (task.isSuccessful() && task.getResult() != null) {
                            Location location = task.getResult();
                            SharedPrefHelper.setValue("USER_LOCATION", location.getLongitude() + "," + location.getLatitude());
                        }
                    }
                });
    }

    /**
     * The custom dialog appears only when neither location permission is held and the asked flag
     * is unset. Only the second button sets that flag, so choosing the first one lets the dialog
     * appear again on a later start. The first button starts the system request with code 10. When
     * a permission is already held, or below API 23 where permissions are granted at install, the
     * location is read at once.
     */
    public void checkRunTimePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (!SharedPrefHelper.getValueBoolean("USER_LOCATION_PERMISSION_ASKED")) {
                    new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                            .addHeader("Konum İzni")
                            .addDescription("Konumunuza uygun kampanyalardan sizi haberdar edebilmemiz için konum izninizi rica ediyoruz.")
                            .addButtonOne("Tamam", true)
                            .addButtonTwo("İstemiyorum", true)
                            .addButtonClickListener(new ACAAlertButtonListener() {
                                @Override
                                public void buttonOneClicked() {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                                }

                                @Override
                                public void buttonTwoClicked() {
                                    SharedPrefHelper.setValue("USER_LOCATION_PERMISSION_ASKED", true);
                                }
                            }).show();

                }
            } else {
                getLastLocation();
            }
        } else {
            getLastLocation();
        }
    }
}
