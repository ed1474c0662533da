package carparts.online.utils.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewRenderer;

/**
 * Static helpers for the app's lists.
 */
public class RecyclerViewHelper {

    /**
     * Scrolls a horizontal list so the item at position sits in the middle of it. An item that is
     * not laid out yet is placed as if it had no width.
     */
    public static void scrollToCenter(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        View itemView = layoutManager.findViewByPosition(position);
        int itemWidth = itemView != null ? itemView.getWidth() : 0;
        layoutManager.scrollToPositionWithOffset(position, (recyclerView.getWidth() - itemWidth) / 2);
    }

    /**
     * A renderer for LoadMoreModel rows: a full-width spinner shown while more rows are loading.
     */
    public static ViewRenderer createPlaceholderRenderer() {
        return new ViewRenderer<LoadMoreModel, ViewHolder>(LoadMoreModel.class) {
            @Override
            public void bindView(@NonNull LoadMoreModel model, @NonNull ViewHolder holder) {
            }

            @NonNull
            @Override
            public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
                ProgressBar progressBar = new ProgressBar(parent.getContext());
                progressBar.setIndeterminate(true);
                progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(progressBar);
            }
        };
    }

    /**
     * The row model of the placeholder renderer.
     */
    public static class LoadMoreModel implements ViewModel {
    }
}
