package carparts.online.controllers.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import carparts.online.R;

/**
 * Binds the settings list (recycler_view) to AccountSettingsFragment.recyclerView. The lookup throws if the layout lacks the id
 * or the view is not a RecyclerView.
 */
public class AccountSettingsFragment_ViewBinding implements Unbinder {
  private AccountSettingsFragment target;

  public AccountSettingsFragment_ViewBinding(AccountSettingsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountSettingsFragment target = this.target;
    // A second unbind throws. After the first, the fragment no longer holds the list.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
