package carparts.online.models.viewModels;

import com.github.vivchar.rendererrecyclerviewadapter.CompositeViewModel;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.ArrayList;

/**
 * Row model for a nested, horizontally scrolling list. The id tells the rows apart for the
 * renderer's saved scroll state; the items are rendered by the nested renderers.
 */
public class RecyclerViewModel implements CompositeViewModel {

    private int id;
    private ArrayList<ViewModel> items;

    public RecyclerViewModel(int id, ArrayList<ViewModel> items) {
        this.id = id;
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the live list, not a copy.
     */
    @Override
    public ArrayList<ViewModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<ViewModel> items) {
        this.items = items;
    }
}
