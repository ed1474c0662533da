/*
 * Lists cars, each row showing the car's name, its image and the manufacturer logo. A tap on the
 * delete icon and a tap on the rest of the row go to two separate listener methods.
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
import carparts.online.models.CarModel;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class GarageCarAdapter extends RecyclerView.Adapter {

    private ArrayList<CarModel> cars;
    private CarListener clickListener;


    public GarageCarAdapter(ArrayList<CarModel> cars, CarListener clickListener) {
        this.cars = cars;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_garage_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CarViewHolder carViewHolder = (CarViewHolder) holder;
        CarModel model = cars.get(position);
        carViewHolder.tv_carName.setText(model.getCompleteName());
        // For a missing car or manufacturer image, an empty string is passed as the URL and getUrl
        // is not called.
        ViewHelper.glideLoad(model.getImage() != null ? model.getImage().getUrl() : "", carViewHolder.iv_car);
        ViewHelper.glideLoad(model.getManufacturerImage() != null ? model.getManufacturerImage().getUrl() : "", carViewHolder.iv_car_logo);
        // The delete icon has its own click listener, so a tap on it goes to onCarDelete and not
        // to the row's onCarClicked.
        carViewHolder.iv_delete_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, both taps do nothing.
                if (clickListener != null)
                    clickListener.onCarDelete(model, position);
            }
        });
        // The position captured at bind time is passed to both callbacks as is.
        carViewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onCarClicked(carViewHolder, model, position);
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // One row per car; the list is the caller's own reference, not a copy.
        return cars.size();
    }

    /**
     * Holds the car row's views, found once when the holder is created.
     */
    private static class CarViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_car, iv_car_logo, iv_delete_car;
        TextView tv_carName;

        CarViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_car = itemView.findViewById(R.id.iv_car);
            iv_car_logo = itemView.findViewById(R.id.iv_car_logo);
            iv_delete_car = itemView.findViewById(R.id.iv_delete_car);
            tv_carName = itemView.findViewById(R.id.tv_carName);
        }
    }

    /**
     * onCarClicked also receives the row's holder; onCarDelete receives only the car and its
     * position.
     */
    public interface CarListener {
        void onCarClicked(RecyclerView.ViewHolder holder, CarModel car, int position);

        void onCarDelete(CarModel car, int position);
    }

}
