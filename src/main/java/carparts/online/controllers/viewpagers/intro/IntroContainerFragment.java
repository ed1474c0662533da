/*
 * Runs the onboarding pager: a ViewPager2 fed by IntroAdapter, kept in step with a dots indicator
 * and a tab strip, with a continue button that moves forward one page. Selecting the page at index
 * 2 swaps the continue button for the sign-up, login and continue-without-membership buttons. On
 * Android 13 and later, that page also asks for the notification permission if it is missing. A
 * refusal can lead, once per fragment instance, to a dialog that asks again. Each exit button
 * stores FLOW_IS_PASSED_TUTORIAL as true before leaving the intro.
 */
package carparts.online.controllers.viewpagers.intro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.IntroAdapter;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.controllers.dashboard.MainActivity;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.library.pagerIndicator.DotsIndicator;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.LogMe;
import carparts.online.utils.SharedPrefHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Date;

public class IntroContainerFragment extends BaseFragment{

    @BindView(R.id.continue_button)
    ACAButton continueButton;

    @BindView(R.id.signup_button)
    ACAButton signupButton;

    @BindView(R.id.login_button)
    ACAButton loginButton;

    @BindView(R.id.last_page_buttons_view)
    ConstraintLayout lastPageButtonsView;

    IntroAdapter introAdapter;
    ViewPager2 viewPager;

    /**
     * Formatted once when the fragment object is built, so every log entry this instance writes
     * carries that same timestamp rather than the time of the event.
     */
    String currentDate = GeneralUtil.getDate(new Date(), "dd.MM.yyyy HH:mm:ss");
    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed; AndroidX requires result launchers to be registered before the fragment reaches
     * the CREATED state.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    LogMe.getInstance().logEvent("NOTIFICATION_RESULT", "isGranted: YES" + currentDate);
                } else {
                    LogMe.getInstance().logEvent("NOTIFICATION_RESULT", "isGranted: NO" + currentDate);
                    // A refusal can lead to a second prompt through a dialog;
                    // askForPermissionAgain itself limits this to once per fragment instance.
                    askForPermissionAgain();
                }
            });

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        introAdapter = new IntroAdapter(this);
        viewPager = view.findViewById(R.id.viewPager);
        // The callback is registered before the adapter is set. Only onPageSelected adds behavior;
        // the other two overrides just call through to the base class.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Index 2 is the third page. Landing on it hides continueButton, so that button
                // can't push the pager further from there. Selecting any other page, including by
                // swiping back, shows continueButton again and hides the last-page buttons.
                if (position == 2) {
                    // asking for notification permission
                    notificationGrantingPermissionOps();
                    lastPageButtonsView.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.INVISIBLE);
                } else {
                    lastPageButtonsView.setVisibility(View.INVISIBLE);
                    continueButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        viewPager.setAdapter(introAdapter);
        DotsIndicator dotsIndicator = view.findViewById(R.id.dots_indicator);
        // The dots indicator and the tab layout below both follow the same pager, so swiping,
        // tapping a tab and pressing continue all keep them in step.
        dotsIndicator.setViewPager2(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab labels count from 1: position 0 becomes "OBJECT 1" and position 2 becomes "OBJECT
        // 3". attach() creates the tabs from the adapter and starts keeping them in sync.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, ((tab, position) -> {
            tab.setText("OBJECT " + (position + 1));
        }));
        tabLayoutMediator.attach();
    }

    @OnClick(R.id.continue_without_membership)
    void continueWithoutMembershipClicked() {
        // The flag is stored before navigating. finishAffinity then closes this activity and the
        // ones below it in the task, so pressing back from MainActivity does not return to the
        // intro.
        SharedPrefHelper.setValue("FLOW_IS_PASSED_TUTORIAL", true);
        startActivitySimply(MainActivity.class);
        getActivityOfThis().finishAffinity();
    }

    @OnClick(R.id.signup_button)
    void signupButtonClicked() {
        // Unlike continueWithoutMembershipClicked, this does not finish the activity, so pressing
        // back from LoginActivity returns to the intro; the flag is still set. The extra's key is
        // the simple class name, and its value selects the sign-up screen.
        SharedPrefHelper.setValue("FLOW_IS_PASSED_TUTORIAL", true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.class.getSimpleName(), LoginActivity.ScreenType.SIGNUP);
        startActivity(intent);
    }

    @OnClick(R.id.login_button)
    void loginButtonClicked() {
        // Same as signupButtonClicked, except that the screen type is LOGIN.
        SharedPrefHelper.setValue("FLOW_IS_PASSED_TUTORIAL", true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(LoginActivity.class.getSimpleName(), LoginActivity.ScreenType.LOGIN);
        startActivity(intent);
    }

    @OnClick(R.id.continue_button)
    void continueClicked() {
        // move to the next page after a short delay
        viewPager.postDelayed(() -> {
            // The current item is read when the delayed task runs, not at the click: from page 0
            // it moves to page 1.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }, 50);
    }

    /**
     * Set on the first refusal handled on API 33 and later and never cleared, so the dialog
     * appears at most once per fragment instance; a recreated fragment starts at false again.
     */
    private boolean isNotificationPermissionAskedAgain;
    private void askForPermissionAgain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isNotificationPermissionAskedAgain) {
            isNotificationPermissionAskedAgain = true;
            new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                    .addHeader("Bildirim İzni")
                    .addDescription("Kampanyalardan haberdar olmak için bildirimlere izin verin. Fırsatları kaçırmayın.")
                    .addButtonOne("Tamam", true)
                    .addButtonTwo("İstemiyorum", true)
                    .addButtonClickListener(new ACAAlertButtonListener() {
                        @Override
                        public void buttonOneClicked() {
                            // Requests through the current activity with request code 10 instead
                            // of requestPermissionLauncher, so this answer does not trigger the
                            // launcher's callback or another dialog.
                            BaseApplication.getCurrentActivity().requestPermissions(
                                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                    10);
                        }

                        @Override
                        public void buttonTwoClicked() { }
                    }).show();
        }
    }

    /**
     * Runs each time page index 2 is selected. Below API 33 it does nothing, since
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 on. On API 33 and later it
     * logs a check and launches the system request only when the permission is not already
     * granted, so returning to the page after granting does not prompt again.
     */
    private void notificationGrantingPermissionOps() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LogMe.getInstance().logEvent("NOTIFICATION_CHECK_FOR_TIRAMISU", "CHECK NOTIFICATION." + currentDate);
            if (ContextCompat.checkSelfPermission(BaseApplication.getCurrentActivity(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }
}
