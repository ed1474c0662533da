/*
 * Shows one campaign image full screen for five seconds while a progress bar fills, then pops
 * itself off the activity's back stack; tapping the skip text pops it at once. The one-argument
 * constructor stores the image address in the arguments bundle, and onViewCreated reads it back
 * from there, which also works after the system recreates the fragment through the empty
 * constructor. A CountDownTimer ticks every 100 ms and turns elapsed time into a percentage.
 * onFinish fills the bar and pops unless state is saved, and in that case onResume pops once it
 * sees the full bar.
 */
package carparts.online.controllers.dashboard.homepage;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.utils.ViewHelper;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CampaignFragment extends BaseFragment {
    @BindView(R.id.progress)
    MaterialProgressBar progress;
    @BindView(R.id.campaign_image)
    ImageView campaignImage;
    String contentUrl;

    private final static int TOTAL_MILIS = 5000;
    private final static int TOTAL_SEC = 5;
    private static final int INTERVAL = 100;
    private static final int MILIS = 1000;
    private static final String CONTENT_URL = "CONTENT_URL";

    /**
     * Needed so the system can recreate the fragment; the image address then comes only from the
     * saved arguments.
     */
    public CampaignFragment() {
    }

    public CampaignFragment(String contentUrl) {
        this.contentUrl = contentUrl;
        Bundle args = new Bundle();
        args.putString(CONTENT_URL, contentUrl);
        setArguments(args);
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_campaign, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the arguments, not the field, because the field is empty on a recreated instance;
        // the fragment must carry a CONTENT_URL argument.
        contentUrl = getArguments().getString(CONTENT_URL);
        ViewHelper.glideLoad(contentUrl,campaignImage);

        progress.setMax(100);
        new CountDownTimer(TOTAL_MILIS, INTERVAL) {
            public void onTick(long millisUntilFinished) {
                // The countdown is never tied to the view, so each callback checks the bound bar
                // before touching it.
                if (progress != null) {
                    int timeNow = (int) (TOTAL_MILIS - millisUntilFinished);
                    // TOTAL_MILIS / 100 is 50 ms per percent; with 3000 ms left, timeNow is 2000
                    // and 2000 / 50 gives 40, truncated by integer division.
                    int jeePercentPro = (timeNow / (TOTAL_MILIS / 100));

                    // The animated setProgress(int, boolean) overload exists only from API 24 (N),
                    // so older devices jump without animation.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        progress.setProgress(jeePercentPro, true);
                    } else {
                        progress.setProgress(jeePercentPro);
                    }
                    int countUp = timeNow / INTERVAL;
                    System.out.println("!!!!!!!!!!!!!!!!!!! " + countUp);
                }
            }

            public void onFinish() {
                if (progress != null) {
                    // The last tick can land short of the end, so the bar is set to full here
                    // before the fragment is popped. After the state is saved (the app in the
                    // background) a pop throws, so onResume pops it instead.
                    progress.setProgress(100);
                    if (!isStateSaved())
                        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full bar means the five seconds ended while the app was in the background.
        if (progress != null && progress.getProgress() == 100)
            getActivityOfThis().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.skip_text_view)
    void skipClicked(){
        // Pops at once; the countdown keeps running, and its later onFinish pops whatever is then
        // on top.
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }
}
