/*
 * Shows the cars in the user's garage, loaded through ApiCall. A car can be opened to its product
 * list or deleted after confirmation, and the add-car screen can be opened. Each change goes
 * through getGarageCarList, which refills carModels in place and notifies the adapter; deleting a
 * car and adding a car both end by calling it again. An empty garage opens the add-car screen by
 * itself, and a 401 answer offers the login screen.
 */
package carparts.online.controllers.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.GarageCarAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.garage.GarageAddCarFragment;
import carparts.online.controllers.garage.GarageProductListActivity;
import carparts.online.controllers.login.LoginActivity;
import carparts.online.models.CarModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.SharedPrefHelper;
import carparts.online.utils.recyclerview.ClickListener;
import carparts.online.utils.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;

public class MyGarageFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.car_count_info)
    TextView car_count_info;
    GarageCarAdapter garageCarAdapter;
    /**
     * Shared with the adapter as its data. It is only cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    private ArrayList<CarModel> carModels = new ArrayList<>();

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_garage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        garageCarAdapter = new GarageCarAdapter(carModels, new GarageCarAdapter.CarListener() {
            @Override
            public void onCarClicked(RecyclerView.ViewHolder viewHolder, CarModel model, int position) {
                Intent i = new Intent(getActivityOfThis(), GarageProductListActivity.class);
                i.putExtra("PRODUCT_LIST_TITLE", "Aracına Özel Ürünler");
                // The whole CarModel goes along as an extra, so the product screen receives the
                // car itself rather than just an id.
                i.putExtra("PRODUCT_CAR_MODEL", model);
                startActivityForResult(i, 30);
            }

            @Override
            public void onCarDelete(CarModel model, int position) {
                // Deletion runs only from button one. buttonTwoClicked does nothing, so the car is
                // kept.
                new ACAAlertDialog(ACAAlertDialog.AlertIconType.QUESTION)
                        .addHeader("Aracı Sil")
                        .addDescription("Aracı garajından silmek istediğine emin misin ?")
                        .addButtonOne("Sil", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                 deleteCar(model.getId());
                            }
                            @Override public void buttonTwoClicked() {}
                        })
                        .show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityOfThis()));
        recyclerView.setAdapter(garageCarAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override public void onClick(View view, int position) { }
            @Override public void onLongClick(View view, int position) { }
        }));

        getGarageCarList();
    }

    @OnClick(R.id.add_car)
    public void addCar(){
        // The add-car fragment gets a callback that reloads the list once a car is added, so the
        // count and the list update without reopening this screen.
        getActivityOfThis().fragmentOp(new GarageAddCarFragment(new GarageAddCarFragment.AddCarListener() {
            @Override
            public void onCarAdded() {
               getGarageCarList();
            }
        }), "Garajım", true, Enums.FragmentOp.ADD, false);
    }

    private void getGarageCarList(){
        ApiCall.getGarageCarList(new ApiListener<BaseResponse<ArrayList<CarModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<CarModel>> response) {
                // The null check on car_count_info skips an answer that arrives after the view was
                // unbound, when the binding has set that field to null. A null data list is also
                // ignored.
                if(response.getData() != null && car_count_info != null) {
                    car_count_info.setText( getString(R.string.car_count, response.getData().size()));
                    // With zero cars the list is emptied and the add-car screen opens at once.
                    // This happens, for example, right after the last car is deleted, because
                    // deleteCar reloads the list.
                    if(response.getData().size() == 0) {
                         carModels.clear();
                         garageCarAdapter.notifyDataSetChanged();
                         addCar();
                    } else {
                        carModels.clear();
                        carModels.addAll(response.getData());
                        garageCarAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(String error) {
                // Only a 401 answer means a missing login: the token is then cleared, the login
                // screen opens, and finishAffinity closes the rest of the task. Any other error is
                // left to the snackbar ApiCall shows.
                if (!GeneralConstant.UNAUTHORIZED_STR.equals(error)) return;
                new ACAAlertDialog(ACAAlertDialog.AlertIconType.ERROR)
                        .addHeader("Hata")
                        .addDescription("Garaja Araç Ekleyebilmek İçin Üye Girişi Yapmalısınız")
                        .addButtonOne("Giriş Yap", true)
                        .addButtonClickListener(new ACAAlertButtonListener() {
                            @Override
                            public void buttonOneClicked() {
                                SharedPrefHelper.setValue("TOKEN", "");
                                startActivitySimply(LoginActivity.class);
                                getActivityOfThis().finishAffinity();
                            }
                            @Override public void buttonTwoClicked() {}
                        })
                        .show();
            }
        });
    }

    private void deleteCar(int id){

        // The list is reloaded only on success. On error, the shown list is left as it is.
        ApiCall.deleteCar(id , new ApiListener<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                getGarageCarList();
            }
            @Override
            public void onError(String error) { }
        });
    }
}
