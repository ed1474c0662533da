package carparts.online.controllers.account.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import carparts.online.R;

/**
 * Binds the address list and wires the fab to addAddressClicked.
 */
public class ListAddressesFragment_ViewBinding implements Unbinder {
  private ListAddressesFragment target;

  private View fabView;

  public ListAddressesFragment_ViewBinding(final ListAddressesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The fab has a handler but no field on the fragment, so only its listener is kept.
    view = Utils.findRequiredView(source, R.id.fab, "method 'addAddressClicked'");
    fabView = view;
    // DebouncingOnClickListener drops a quick second tap, so one add form opens, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ListAddressesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener captures target, so it is removed with the field.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
