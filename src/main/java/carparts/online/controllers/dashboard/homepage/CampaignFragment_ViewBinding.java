package carparts.online.controllers.dashboard.homepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds the progress bar and the campaign image, and wires skip_text_view to skipClicked.
 */
public class CampaignFragment_ViewBinding implements Unbinder {
  private CampaignFragment target;

  private View skipView;

  public CampaignFragment_ViewBinding(final CampaignFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MaterialProgressBar.class);
    target.campaignImage = Utils.findRequiredViewAsType(source, R.id.campaign_image, "field 'campaignImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.skip_text_view, "method 'skipClicked'");
    skipView = view;
    // DebouncingOnClickListener drops a quick second tap, so the back stack is popped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's timer checks progress for null to know its view is gone.
    target.progress = null;
    target.campaignImage = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
