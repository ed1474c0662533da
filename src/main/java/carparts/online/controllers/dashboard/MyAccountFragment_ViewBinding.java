/*
 * Binds MyAccountFragment's header image, full name, header layout and menu list under the given
 * root. A debouncing listener on the image calls copyFcmToken. unbind nulls all four fields, then
 * removes the listener, and throws if called twice.
 */
package carparts.online.controllers.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;
import carparts.online.components.CircleImageView;

/**
 * Binds the account header and menu list, and wires a tap on user_image to copyFcmToken.
 */
public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * This is the same view object as target.userImage. The binding keeps its own reference so
   * unbind can still remove the listener after that field is nulled.
   */
  private View userImageView;

  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // user_image is both a field and a click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'copyFcmToken'");
    // castView throws if the view found is not a CircleImageView.
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", CircleImageView.class);
    userImageView = view;
    // Because the listener debounces, a quick double tap calls copyFcmToken once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyFcmToken();
      }
    });
    target.userFullname = Utils.findRequiredViewAsType(source, R.id.user_fullname, "field 'userFullname'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userFullname = null;
    target.recyclerView = null;
    target.header = null;

    // The listener is removed through userImageView, because target.userImage is already null at
    // this point.
    userImageView.setOnClickListener(null);
    userImageView = null;
  }
}
