/*
 * Builds the shared screen frame for the app's activities: a wrapper layout with toolbar, title,
 * back button, progress overlay, snackbar anchor and optional bottom navigation, into whose
 * container both the subclass layout and all fragments go. Fragments are swapped through
 * fragmentOp, which tags each with a title prefix so that onBackStackChanged can find the topmost
 * titled fragment and show its title again after back navigation. Bottom navigation taps clear the
 * back stack and replace the container with a dashboard fragment. A connectivity receiver is
 * registered in onResume, unregistered in onPause, and reports through isOnline, which shows a
 * snackbar on loss and on recovery.
 */
package carparts.online.bases;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import carparts.online.R;
import carparts.online.constants.Enums;
import carparts.online.controllers.dashboard.MyAccountFragment;
import carparts.online.controllers.dashboard.MyCartFragment;
import carparts.online.controllers.dashboard.MyCategoriesFragment;
import carparts.online.controllers.dashboard.MyGarageFragment;
import carparts.online.controllers.dashboard.homepage.HomepageFragment;
import carparts.online.utils.LogMe;
import carparts.online.utils.SnackBar;
import carparts.online.utils.ViewHelper;
import carparts.online.utils.connectivity.ConnectivityBroadcastReceiver;
import carparts.online.utils.connectivity.OnConnectivityStatusChangedListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BaseActivity extends AppCompatActivity implements OnConnectivityStatusChangedListener, BaseFragment.OnFragmentInteractionListener, FragmentManager.OnBackStackChangedListener {
    /**
     * Starts true, so the first online report after launch shows nothing; only an online report
     * that follows an offline one shows the recovery message.
     */
    boolean internetIsConnected = true;
    Toolbar toolbar;
    ImageView backButton;


    protected Unbinder unbinder;
    ConnectivityBroadcastReceiver ICBroadcastReceiver = new ConnectivityBroadcastReceiver();

    protected FragmentManager fragmentManager;

    /**
     * Only the categories tab shows the back button, and the homepage gets an empty title;
     * returning true from loadDashboardFragment lets the bar mark the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        boolean showBackButton = false;
        BaseFragment fragment = null;
        String fragmentTitle = "";
        switch (item.getItemId()) {
            case R.id.navigation_homepage:
                fragment = new HomepageFragment();
                break;
            case R.id.navigation_my_garage:
                fragment = new MyGarageFragment();
                fragmentTitle = "Garajım";
                break;
            case R.id.navigation_my_cart:
                fragment = new MyCartFragment();
                fragmentTitle = "Alışveriş Sepetim";
                break;
            case R.id.navigation_my_account:
                fragment = new MyAccountFragment();
                fragmentTitle = "Hesabım";
                break;
            case R.id.navigation_categories:
                fragment = new MyCategoriesFragment();
                fragmentTitle = "Tüm Kategoriler";
                showBackButton = true;
                break;
        }

        return loadDashboardFragment(fragment, fragmentTitle, showBackButton);
    };
    protected BottomNavigationView navView;

    /**
     * Uses the last BaseActivity recorded by the lifecycle tracker as the context, so at least one
     * BaseActivity must already exist when this is called.
     */
    public static void startActivitySimply(Class className) {
        Intent intent = new Intent(BaseApplication.getCurrentActivity(), className);
        BaseApplication.getCurrentActivity().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Yükleniyor");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);

        // This goes through the overridden one-argument setContentView, so the wrapper is built at
        // once; a subclass that calls setContentView again rebuilds it and points the view fields
        // at the new views.
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();

    }

    @Override
    public void setContentView(int layoutResID) {
        // The back button keeps its layout visibility here because the three-argument overload
        // passes true for it.
        setContentView(layoutResID, false, false);
    }

    public void setContentView(int layoutResID, boolean showToolbar, boolean showBottomNavBar) {
        setContentView(layoutResID, showToolbar, true, showBottomNavBar);
    }


    /**
     * Fragments added by fragmentOp go into the same layout_container that receives the caller's
     * layout. Every frame field the other methods use (toolbar, title, back button, progress view,
     * snack, navView) is assigned only here.
     */
    public void setContentView(int layoutResID, boolean showToolbar, boolean showBackButton, boolean showBottomNavBar) {

        CoordinatorLayout fullView = (CoordinatorLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout activityContainer = fullView.findViewById(R.id.layout_container);

        toolbar = fullView.findViewById(R.id.toolbar);
        screenTitle = fullView.findViewById(R.id.text_screen_title);
        backButton = fullView.findViewById(R.id.image_back_button);
        progressView = fullView.findViewById(R.id.progress_view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This only ever shows the toolbar; with false the toolbar keeps the visibility the layout
        // gives it.
        if (showToolbar) toolbar.setVisibility(View.VISIBLE);
        // Likewise this only hides the back button; with true it keeps the layout's visibility.
        if (!showBackButton) backButton.setVisibility(View.GONE);
        snack = fullView.findViewById(R.id.snack);
        // navView stays null unless this flag is true, which makes the goTo methods do nothing.
        if (showBottomNavBar) {
            navView = fullView.findViewById(R.id.bottom_navigation);
            navView.setVisibility(View.VISIBLE);
            navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            navView.setItemIconTintList(null);
        }


        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);
        ViewHelper.setEditTextUnfocusable(fullView, this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setFragmentTitle(String title) {
        if (screenTitle != null) {
            screenTitle.setText(title);
        }
    }

    /**
     * The stored title is what onBackStackChanged restores once no fragments remain; nothing is
     * stored while the title view is not yet set up.
     */
    public void setActivityTitle(String title) {
        if (screenTitle != null) {
            activityTitle = title;
            screenTitle.setText(title);
        }
    }

    public void showToolbar() {
        if (toolbar != null)
            toolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);
    }
    ProgressDialog mProgressDialog;
    LinearLayout progressView;

    public void showProgressDialog() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        progressView.setVisibility(View.GONE);
    }

    public void fragmentOp(Fragment fragment, String pageTitle, boolean addToBackStack, Enums.FragmentOp fOp) {
        fragmentOp(fragment, pageTitle, addToBackStack, fOp, true);
    }

    String activityTitle;

    /**
     * The fragment must be a BaseFragment, since its title is assigned through a cast before
     * anything else. The manager is fetched lazily, and this activity is registered as its back
     * stack listener only on the first call. The tag is the prefix plus the title, e.g. "Cart"
     * gives "PAGE_TITLE_PREFIXCart", which onBackStackChanged looks for; the back stack entry is
     * named by the bare title.
     */
    public void fragmentOp(Fragment fragment, String pageTitle, boolean addToBackStack, Enums.FragmentOp fOp, boolean hasBackButton) {
        ((BaseFragment) fragment).title = pageTitle;
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentManager.addOnBackStackChangedListener(this);
        }
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (fOp) {
            case REPLACE:
                fragmentTransaction.replace(R.id.layout_container, fragment, "PAGE_TITLE_PREFIX" + pageTitle);
                break;
            case ADD:
                fragmentTransaction.add(R.id.layout_container, fragment, "PAGE_TITLE_PREFIX" + pageTitle);
                break;
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(pageTitle);
        }


        try {
            // Once state is saved, the transaction is never committed instead of failing with an
            // exception; any other commit failure is only logged.
            if (!fragmentManager.isStateSaved()) {
                fragmentTransaction.commit();
            }
        } catch (Exception exception) {

            LogMe.getInstance().logEvent("fragmentTransaction.commit() failed:", "" + exception);
        }
        setBackButtonVisibility(hasBackButton);
    }

    public void setBackButtonVisibility(boolean hasBackButton) {
        backButton.setVisibility(hasBackButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Selecting the item in code fires the navigation listener, so this loads the dashboard
     * fragment and clears the back stack just as a tap would.
     */
    public void goToHomepage() {
        if (navView != null)
            navView.setSelectedItemId(R.id.navigation_homepage);
    }

    public void goToMyCart() {
        if (navView != null)
            navView.setSelectedItemId(R.id.navigation_my_cart);
    }

    public void goToMyGarage() {
        if (navView != null)
            navView.setSelectedItemId(R.id.navigation_my_garage);
    }

    /**
     * The count is read once and one entry is popped synchronously per step, e.g. three entries
     * give three pops, so the stack is empty before the replace, and each pop fires
     * onBackStackChanged. On the first call the manager is still null and there is nothing to pop.
     * The replace is not added to the back stack, so it stays empty after a tab change.
     */
    private boolean loadDashboardFragment(Fragment fragment, String fragmentTitle, boolean showBackButton) {

//       bottom nav view ile açılan ekranlarda tüm back stack temizlenecek
        if (fragmentManager != null)
            for (int i = fragmentManager.getBackStackEntryCount(); i > 0; --i) {
                fragmentManager.popBackStackImmediate();
            }

        fragmentOp(fragment, fragmentTitle, false, Enums.FragmentOp.REPLACE, showBackButton);

        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public void showSnackSuccess(String message) {
        SnackBar.showSuccessMessage(message, snack, getApplicationContext());
    }

    public void showSnackFailure(String message) {
        SnackBar.showErrorMessage(message, snack, getApplicationContext());
    }

    public View snack;

    public void showSnackFailureWithListener(String message, String buttonText, View.OnClickListener listener) {
        SnackBar.failureSnackWithButton(message, buttonText, snack, getApplicationContext(), listener);
    }

    public void showSnackSuccessWithListener(String message, String buttonText, View.OnClickListener listener) {
        SnackBar.successSnackWithButton(message, buttonText, snack, getApplicationContext(), listener);
    }

    TextView screenTitle;

    @Override
    public void isOnline(boolean isOnline) {
        if (isOnline == false) {
            SnackBar.showErrorMessage(getString(R.string.no_connection), snack, getApplicationContext());
            System.out.println("not online");
            internetIsConnected = false;
        }
        if (isOnline == true && internetIsConnected == false) {
            SnackBar.showSuccessMessage(getString(R.string.connection_success), snack, getApplicationContext());
            System.out.println("online");
            internetIsConnected = true;
        }
    }

    @Override
    public void onResume() {
        IntentFilter ICIntentFilter = new IntentFilter();
        ICIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ICBroadcastReceiver, ICIntentFilter);

        //foregrounda gelince
        super.onResume();
    }

    @Override
    protected void onPause() {
        // This relies on the registration made in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(ICBroadcastReceiver);

        super.onPause();
    }

    @Override
    public void onBackStackChanged() {

        if (!fragmentManager.getFragments().isEmpty()) {
            for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
                Fragment currentFragment = fragmentManager.getFragments().get(i);
                if (currentFragment.getTag() != null) {
                    if (currentFragment.getTag().startsWith("PAGE_TITLE_PREFIX")) {
                        ((BaseFragment) currentFragment).setTitle();
                        return;
                    }
                }

            }
            return;
        }

        setActivityTitle(activityTitle);
    }
}
