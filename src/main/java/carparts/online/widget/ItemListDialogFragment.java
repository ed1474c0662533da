/*
 * Shows a bottom sheet with one tappable row per SpinnerModel, built from a list kept in the
 * fragment arguments. newInstance packs the list, and onViewCreated reads it back and hands it to
 * an inner adapter. Each row's click dismisses the sheet, then passes the row's index and title to
 * the listener set through setBottomDialogItemClickListener.
 */
package carparts.online.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.components.ACASpinner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Bottom sheet listing one row per SpinnerModel title, in the colour its model names. A tap closes
 * the sheet and tells the listener the row's index and title.
 */
public class ItemListDialogFragment extends BottomSheetDialogFragment {

    private static final String ITEMS = "ITEMS";
    /**
     * This is not part of the arguments bundle, so a sheet the system recreates has no listener
     * until one is set again, and its taps only close it.
     */
    private BottomDialogItemClickListener bottomDialogItemClickListener;

    /**
     * The list travels in the arguments bundle, so it survives recreation of the sheet.
     */
    public static ItemListDialogFragment newInstance(ArrayList<ACASpinner.SpinnerModel> items) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEMS, items);

        ItemListDialogFragment fragment = new ItemListDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBottomDialogItemClickListener(BottomDialogItemClickListener bottomDialogItemClickListener) {
        this.bottomDialogItemClickListener = bottomDialogItemClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must hold a RecyclerView with id recycler_view, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.renderer_recycler_view, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave this empty list, which gives an empty sheet instead of a null
        // list in the adapter.
        ArrayList<ACASpinner.SpinnerModel> items = new ArrayList<>();
        if (getArguments() != null && getArguments().getSerializable(ITEMS) != null) {
            items = (ArrayList<ACASpinner.SpinnerModel>) getArguments().getSerializable(ITEMS);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemAdapter(items));
    }

    /**
     * The class is non-static so row clicks can reach dismiss() and the fragment's listener field.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final ArrayList<ACASpinner.SpinnerModel> items;

        ItemAdapter(ArrayList<ACASpinner.SpinnerModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // row_simple must contain a TextView with id content for ItemViewHolder to find.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ACASpinner.SpinnerModel model = items.get(position);
            holder.content.setText(model.getSpinnerTitle());
            // The model holds a colour resource id, not a colour value.
            holder.content.setTextColor(ContextCompat.getColor(holder.content.getContext(), model.getSpinnerTitleColor()));
            // The lambda keeps the position from bind time. The list never changes for the
            // adapter's life, so that index stays valid.
            holder.itemView.setOnClickListener(v -> {
                // The sheet is closed whether or not a listener is set.
                dismiss();
                if (bottomDialogItemClickListener != null) {
                    bottomDialogItemClickListener.onClickItem(position, model.getSpinnerTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Finds the content TextView once per inflated row, so rebinding a recycled row skips the
     * lookup.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView content;

        ItemViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
        }
    }
}
