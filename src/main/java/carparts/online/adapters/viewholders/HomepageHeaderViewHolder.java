/*
 * Caches the views of a homepage section header, found once by id: a custom ACAButton, the header
 * text and the enclosing ConstraintLayout, which a renderer can style or hide as a whole.
 */
package carparts.online.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import carparts.online.R;
import carparts.online.components.ACAButton;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;

public class HomepageHeaderViewHolder extends ViewHolder {

    public final ACAButton allButton;
    public final TextView headerTV;
    public final ConstraintLayout parent;

    public HomepageHeaderViewHolder(final View itemView) {
        super(itemView);
        allButton =itemView.findViewById(R.id.all_button);
        headerTV = itemView.findViewById(R.id.header);
        parent = itemView.findViewById(R.id.parent_header);

    }


}
