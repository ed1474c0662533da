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

    public CampaignFragment(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_campaign, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.glideLoad(contentUrl,campaignImage);

        progress.setMax(100);
        new CountDownTimer(TOTAL_MILIS, INTERVAL) {
            public void onTick(long millisUntilFinished) {
                // Ticks and finish do nothing once progress is null, so the timer then never pops
                // the back stack.
                if (progress != null) {
                    int timeNow = (int) (TOTAL_MILIS - millisUntilFinished);
                    // Integer percent of elapsed time. With 3000 ms left, timeNow is 2000, and
                    // 2000 / (5000 / 100) = 40.
                    int jeePercentPro = (timeNow / (TOTAL_MILIS / 100));

                    // The animated setProgress overload exists only from API 24.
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
                    // before the fragment is popped.
                    progress.setProgress(100);
                    getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }.start();
    }

    @OnClick(R.id.skip_text_view)
    void imageClicked(){
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }
}
