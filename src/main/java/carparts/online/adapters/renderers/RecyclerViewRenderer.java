package carparts.online.adapters.renderers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import carparts.online.R;
import carparts.online.adapters.states.RecyclerViewState;
import carparts.online.adapters.viewholders.RecyclerViewHolder;
import carparts.online.models.viewModels.RecyclerViewModel;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewRenderer;
import com.github.vivchar.rendererrecyclerviewadapter.ViewState;

/**
 * Renders a RecyclerViewModel row as a horizontal list of its items, drawn by the renderers
 * registered on this one. Rows with the same model id share their saved scroll position.
 */
public class RecyclerViewRenderer extends CompositeViewRenderer<RecyclerViewModel, RecyclerViewHolder> {

    public RecyclerViewRenderer() {
        super(RecyclerViewModel.class);
    }

    @NonNull
    @Override
    protected RecyclerViewHolder createCompositeViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerViewHolder(inflate(R.layout.renderer_recycler_view, parent));
    }

    @Override
    public int createViewStateID(@NonNull RecyclerViewModel model) {
        return model.getId();
    }

    @Override
    public ViewState createViewState(@NonNull RecyclerViewHolder holder) {
        return new RecyclerViewState(holder);
    }
}
