/*
 * Binds section header models on the home page: the header text, whether the show-all button is
 * visible, and one of two color schemes for that button and the header background. bindInner runs
 * on both bind and rebind, and a tap on the button sends the model to the listener.
 */
package carparts.online.adapters.renderers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.R;
import carparts.online.adapters.viewholders.HomepageHeaderViewHolder;
import carparts.online.models.viewModels.HomepageHeaderModel;

import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

import java.util.List;

public class HomepageHeaderRenderer extends ViewRenderer<HomepageHeaderModel, HomepageHeaderViewHolder> {
    private static final String TAG = "HomepageHeaderRenderer";
    private final int mLayoutID;
    private final Listener mListener;

    public HomepageHeaderRenderer(final int layoutID, final Listener listener) {
        super(HomepageHeaderModel.class);
        this.mLayoutID = layoutID;
        this.mListener = listener;
    }

    @Override
    public void bindView(@NonNull final HomepageHeaderModel model, @NonNull final HomepageHeaderViewHolder holder) {
        bindInner(model, holder);
    }

    @Override
    public void rebindView(@NonNull final HomepageHeaderModel model, @NonNull final HomepageHeaderViewHolder holder, @NonNull final List<Object> payloads) {
        bindInner(model, holder);
    }

    private void bindInner(final HomepageHeaderModel model, final HomepageHeaderViewHolder holder) {
        holder.headerTV.setText(model.getHeaderStr());
        // INVISIBLE keeps the button's space in the layout when the model has no show-all, so
        // headers with and without it line up.
        holder.allButton.setVisibility(model.isHasShowAll() ? View.VISIBLE : View.INVISIBLE);

        // The black theme sets dark colors; otherwise the ACAButton style's colors and no
        // background are set back, as a holder may come from a black-theme header.
        if (model.isBlackTheme()) {
            // Colors are read from the renderer's context each time a black-theme header is bound;
            // the final argument differs between the two themes.
            holder.allButton.setButtonBackground(
                    getContext().getResources().getColor(R.color.dark),
                    getContext().getResources().getColor(R.color.dark),
                    getContext().getResources().getColor(R.color.gun_metal),
                    getContext().getResources().getColor(R.color.gun_metal_light),
                    30
            );

            holder.allButton.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.parent.setBackgroundColor(getContext().getResources().getColor(R.color.pale_grey2));
        } else {
            // Both branches call the same setters, so a holder switching themes never keeps the
            // other theme's button colors or text color.
            holder.allButton.setButtonBackground(
                    getContext().getResources().getColor(R.color.orange_yellow),
                    getContext().getResources().getColor(R.color.orange_yellow),
                    getContext().getResources().getColor(R.color.orange_dark),
                    getContext().getResources().getColor(R.color.orange_dark),
                    6
            );

            holder.allButton.setTextColor(getContext().getResources().getColor(R.color.white));
            holder.parent.setBackground(null);
        }

        // Set on every bind, even when the button is invisible, so the callback always carries the
        // model now shown.
        holder.allButton.setOnClickListener(view -> {
            mListener.onShowAllClicked(model);
        });
    }

    @NonNull
    @Override
    public HomepageHeaderViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        return new HomepageHeaderViewHolder(inflate(this.mLayoutID, parent));
    }

    @Override
    public int createViewStateID(@NonNull final HomepageHeaderModel model) {
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull HomepageHeaderViewHolder holder) {
        return null;
    }

    public interface Listener {
        void onShowAllClicked(HomepageHeaderModel headerModel);
    }
}
