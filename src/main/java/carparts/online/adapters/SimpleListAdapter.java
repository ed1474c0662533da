/*
 * Renders a list of SimpleModel items in one of six row layouts, chosen by each item's
 * getSimpleModelType: a header, plain text, three icon variants that share one holder, and a
 * checkable radio row. getItemViewType turns the model type into the view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it from the model. Only checkable rows
 * respond to taps. A tap marks as selected each model whose id equals the tapped one across the
 * whole list, notifies the optional listener, and redraws.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.models.SimpleModel;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class SimpleListAdapter extends RecyclerView.Adapter {

    /**
     * These numbers serve both as the model type values and as the view types. getItemViewType
     * compares getSimpleModelType against them, so a model type outside 0 to 5 makes it throw.
     */
    private static final int HEADER = 0;
    private static final int ROW_SIMPLE = 1;
    private static final int ROW_WITH_ICON = 2;
    private static final int ROW_WITH_ICON_ROUNDED_STROKE = 3;
    private static final int ROW_WITH_ICON_HORIZONTAL_LIST = 4;
    private static final int ROW_CHECKABLE = 5;

    public interface SimpleRowClickListener {
        void onItemClicked(SimpleModel simpleModel, int position);
    }

    private ArrayList<SimpleModel> simpleModelArrayList;

    /**
     * Stays null with the one-argument constructor; checkable rows still update the selection, but
     * nobody is told.
     */
    private SimpleRowClickListener listener;

    public SimpleListAdapter(ArrayList<SimpleModel> simpleModelArrayList) {
        this.simpleModelArrayList = simpleModelArrayList;
    }

    public SimpleListAdapter(ArrayList<SimpleModel> simpleModelArrayList, SimpleRowClickListener listener) {
        this.simpleModelArrayList = simpleModelArrayList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // The three icon variants differ only in their layout file and share
        // RowWithIconViewHolder.
        switch (viewType) {

            case HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_header, parent, false);
                return new HeaderViewHolder(v);

            case ROW_SIMPLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple, parent, false);
                return new RowSimpleViewHolder(v);

            case ROW_WITH_ICON:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon, parent, false);
                return new RowWithIconViewHolder(v);

            case ROW_WITH_ICON_ROUNDED_STROKE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
                return new RowWithIconViewHolder(v);

            case ROW_WITH_ICON_HORIZONTAL_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_horizontal, parent, false);
                return new RowWithIconViewHolder(v);
            case ROW_CHECKABLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_checkable, parent, false);
                return new RowWithCheckableViewHolder(v);
        }
        // Only reached for a viewType outside 0 to 5, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SimpleModel simpleModel = simpleModelArrayList.get(position);

        // The type is derived again from the model, so it matches the holder that
        // onCreateViewHolder built for this position.
        switch (getItemViewType(position)) {

            case HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.header.setText(simpleModel.getContentStr());
                break;

            case ROW_SIMPLE:
                RowSimpleViewHolder rowSimpleViewHolder = (RowSimpleViewHolder) holder;
                rowSimpleViewHolder.content.setText(simpleModel.getContentStr());
                break;

            case ROW_WITH_ICON:
            case ROW_WITH_ICON_ROUNDED_STROKE:
            case ROW_WITH_ICON_HORIZONTAL_LIST:
                RowWithIconViewHolder rowWithIconViewHolder = (RowWithIconViewHolder) holder;
                rowWithIconViewHolder.content.setText(simpleModel.getContentStr());

                // An icon URL takes priority; without one, the drawable id is loaded instead.
                if (simpleModel.getIconUrl() != null)
                    ViewHelper.glideLoad(simpleModel.getIconUrl(), rowWithIconViewHolder.icon);
                else
                    ViewHelper.glideLoad(simpleModel.getIconDrawableId(), rowWithIconViewHolder.icon);

                break;
            case ROW_CHECKABLE:
                RowWithCheckableViewHolder rowWithCheckableViewHolder = (RowWithCheckableViewHolder) holder;
                rowWithCheckableViewHolder.content.setText(simpleModel.getContentStr());
                rowWithCheckableViewHolder.checkbox.setBackgroundResource(simpleModel.isSelected ? R.drawable.aca_radio_button_checked : R.drawable.aca_radio_button_unchecked);


                rowWithCheckableViewHolder.itemView.setOnClickListener(v -> {
                    // Selection is matched by id, not by position. With ids 3, 5, 5, tapping
                    // either 5 selects both, and every other model in the list, including headers,
                    // is set to false.
                    for (SimpleModel model : simpleModelArrayList)
                        model.isSelected = (model.getId() == simpleModel.getId());

                    if (listener != null) {
                        listener.onItemClicked(simpleModel, position);
                    }

                    // Redraws every row, so the radio of the previously selected row also changes
                    // back to unchecked.
                    notifyDataSetChanged();
                });
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {

        // An unknown type, for example 6, throws IllegalStateException as soon as the row is laid
        // out.
        switch (simpleModelArrayList.get(position).getSimpleModelType()) {
            case HEADER:
                return HEADER;
            case ROW_SIMPLE:
                return ROW_SIMPLE;
            case ROW_WITH_ICON:
                return ROW_WITH_ICON;
            case ROW_WITH_ICON_ROUNDED_STROKE:
                return ROW_WITH_ICON_ROUNDED_STROKE;
            case ROW_WITH_ICON_HORIZONTAL_LIST:
                return ROW_WITH_ICON_HORIZONTAL_LIST;
            case ROW_CHECKABLE:
                return ROW_CHECKABLE;
            default:
                throw new IllegalStateException("Unexpected value: " + simpleModelArrayList.get(position).getSimpleModelType());
        }
    }

    @Override
    public int getItemCount() {
        return this.simpleModelArrayList.size();
    }


    /**
     * Each holder caches the views of its layout, so binding does no lookups.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
        }
    }

    private static class RowSimpleViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        RowSimpleViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }

    private static class RowWithIconViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;

        RowWithIconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            content = itemView.findViewById(R.id.content);
        }
    }

    private static class RowWithCheckableViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        TextView content;

        RowWithCheckableViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            content = itemView.findViewById(R.id.content);
        }
    }
}
