/*
 * Lists car models in either vertical or horizontal form. The form is chosen once in the
 * constructor and used as the view type for every row. Each row shows the model name and image. A
 * tap records the position in lastSelectedItem, notifies the VehicleClickListener, and calls
 * notifyDataSetChanged so that every row is bound again. In horizontal mode, binding highlights
 * the row at lastSelectedItem with orange text and an orange stroked background and resets all
 * others; vertical rows get no highlight.
 */
package carparts.online.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.models.CarModel;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class SearchVehicleListAdapter extends RecyclerView.Adapter {

    /**
     * These constants are both the orientation argument and the view type for every row.
     */
    public static final int VERTICAL_LIST = 0;
    public static final int HORIZONTAL_LIST = 1;
    private ArrayList<CarModel> carModels;
    private int listOrientation;
    private VehicleClickListener listener;
    /**
     * -1 means nothing has been selected yet; no valid position equals it, so no row starts
     * highlighted.
     */
    private int lastSelectedItem = -1;

    public SearchVehicleListAdapter(ArrayList<CarModel> carModels, int listOrientation, VehicleClickListener listener) {
        this.carModels = carModels;
        this.listOrientation = listOrientation;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case HORIZONTAL_LIST:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_horizontal, parent, false);
                return new SearchVehicleListViewHolder(view);
            case VERTICAL_LIST:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_simple_with_icon_rounded_bg, parent, false);
                return new SearchVehicleListViewHolder(view);
        }
        // Reached only when the constructor received an orientation other than VERTICAL_LIST or
        // HORIZONTAL_LIST.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarModel model = carModels.get(position);
        SearchVehicleListViewHolder vehicleHolder = (SearchVehicleListViewHolder) holder;
        vehicleHolder.content.setText(model.getName());
        // Stays empty when the model has no image, and glideLoad is called with it anyway.
        String imgUrl = "";

        if (model.getImage() != null)
            imgUrl = model.getImage().getUrl();

        ViewHelper.glideLoad(imgUrl, vehicleHolder.icon);

        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing at all, including leaving the selection
            // unchanged.
            if (listener != null) {
                lastSelectedItem = position;
                listener.onVehicleClicked(holder.itemView, model, position, listOrientation);
                // A full rebind is needed so the previously highlighted row loses its highlight as
                // well as the new one gaining it.
                notifyDataSetChanged();
            }
        });


        if (listOrientation == HORIZONTAL_LIST) {
            // Both branches set the text colour and the background, so a recycled row never keeps
            // a stale highlight.
            if (lastSelectedItem == position) {
                vehicleHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.orange_yellow));
                vehicleHolder.iconCont.setBackground(BaseApplication.getCurrentActivity().getDrawable(R.drawable.bg_rounded_stroked_orange));
            } else {
                vehicleHolder.content.setTextColor(BaseApplication.getCurrentActivity().getResources().getColor(R.color.gun_metal));
                vehicleHolder.iconCont.setBackground(BaseApplication.getCurrentActivity().getDrawable(R.drawable.bg_rounded_stroked));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, so only one layout is ever inflated per adapter.
        return listOrientation;
    }

    @Override
    public int getItemCount() {
        return carModels.size();
    }

    public interface VehicleClickListener {
        void onVehicleClicked(View rowView, CarModel model, int position, int listOrientation);
    }

    public static class SearchVehicleListViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView content;
        public RelativeLayout iconCont;

        SearchVehicleListViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            content = view.findViewById(R.id.content);
            iconCont = view.findViewById(R.id.icon_cont);
        }
    }
}
