/*
 * Adds a car to the user's garage in one of two ways, switched by the two spinners, which toggle
 * the visibility of the chassis-number panel, the save button and the chassis spinner. In the
 * model path, `VehicleListFragment` reports a vehicle id into `selectedCarId`, and `addCar`
 * validates it and posts it. In the chassis path, `findVehicleClicked` looks up vehicles by the
 * entered number and, on a match, replaces the screen with `VINVehicleListFragment`. Each path
 * ends by notifying `listener`, if one exists, and popping the back stack.
 */
package carparts.online.controllers.garage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAAlert.ACAAlertButtonListener;
import carparts.online.components.ACAAlert.ACAAlertDialog;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;
import carparts.online.constants.Enums;
import carparts.online.models.CarModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddCarBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.widget.OnSpinnerClickListener;

import java.util.ArrayList;

public class GarageAddCarFragment extends BaseFragment {
    /**
     * Null after system restoration, so each call site checks it before use.
     */
    private AddCarListener listener;

    public interface AddCarListener {
        void onCarAdded();
    }

    /**
     * Used when the system restores the fragment; the listener is then null.
     */
    public GarageAddCarFragment() {
    }

    public GarageAddCarFragment(AddCarListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.search_by_sase_no)
    ACASpinner search_by_sase_no;
    @BindView(R.id.search_by_brand_model)
    ACASpinner search_by_brand_model;
    @BindView(R.id.search_by_sase_no_detail)
    LinearLayout search_by_sase_no_detail;
    @BindView(R.id.save_button)
    ACAButton save_button;
    @BindView(R.id.etSasiNo)
    ACAEditText etSasiNo;

    /**
     * -1 means no model is chosen yet; only the vehicle dialog's callback changes it, and
     * `validate` rejects -1.
     */
    int selectedCarId = -1;
    String selectedChassisNo;

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_garage_add_car, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        search_by_sase_no
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setOnClick(new OnSpinnerClickListener() {
                    @Override
                    public void onClickSpinner() {
                        // The chassis path shows the number panel and hides the save button and
                        // this spinner, because saving goes through the VIN result list instead.
                        search_by_sase_no_detail.setVisibility(View.VISIBLE);
                        save_button.setVisibility(View.GONE);
                        search_by_sase_no.setVisibility(View.GONE);
                    }
                });

        search_by_brand_model
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setOnClick(new OnSpinnerClickListener() {
                    @Override
                    public void onClickSpinner() {
                        // The reverse toggle; the dialog opens each time this spinner is tapped.
                        search_by_sase_no_detail.setVisibility(View.GONE);
                        save_button.setVisibility(View.VISIBLE);
                        search_by_sase_no.setVisibility(View.VISIBLE);
                        // The callback stores the id and shows the name, so a choice made earlier
                        // persists across mode switches.
                        new VehicleListFragment((id, modelFullName) -> {
                            selectedCarId = id;
                            search_by_brand_model.setInputText(modelFullName);
                        }).show(getActivityOfThis().getSupportFragmentManager(), "dialog5");
                    }
                });
    }

    private boolean validate() {
        boolean valid = true;
        // The error is cleared first so a message from an earlier failed attempt does not stay
        // after a valid choice.
        search_by_brand_model.setErrorText(null);
        if (selectedCarId == -1) {
            valid = false;
            search_by_brand_model.setErrorText("Seçiniz");
        }
        return valid;
    }

    @OnClick(R.id.findVehicle_button)
    public void findVehicleClicked() {
        // Only an exactly empty input is rejected; whitespace-only input is sent to the lookup.
        if (etSasiNo.getInputText().isEmpty()) {
            etSasiNo.setErrorText("Boş olamaz");
        } else {
            // The error is cleared before the request so a previous "not found" message disappears
            // even while waiting.
            etSasiNo.setErrorText(null);

            ApiCall.listVehiclesByVin(etSasiNo.getInputText(), new ApiListener<BaseResponse<ArrayList<CarModel>>>() {
                @Override
                public void onSuccess(BaseResponse<ArrayList<CarModel>> response) {
                    // A null list and an empty list are both shown as "vehicle not found" on the
                    // input.
                    if (GeneralUtil.isNullOrEmpty(response.getData())) {
                        etSasiNo.setErrorText("Araç bulunamadı");
                    } else {
                        // The result list replaces this screen; when it reports a car added, the
                        // listener is told first and the back stack is popped.
                        getActivityOfThis().fragmentOp(new VINVehicleListFragment(response.getData(), new VINVehicleListFragment.VINVehiclesClickListener() {
                            @Override
                            public void onCarAdded() {
                                if (listener != null) {
                                    listener.onCarAdded();
                                }
                                getActivityOfThis().getSupportFragmentManager().popBackStack();
                            }
                        }), "Şasi Sonuç", true, Enums.FragmentOp.REPLACE, false);
                    }
                }

                // Lookup failures leave the UI unchanged, with no message.
                @Override
                public void onError(String message) {
                }
            });
        }
    }


    @OnClick(R.id.save_button)
    public void addCar() {
        if (validate()) {
            // Runs only when a model id was picked; the id goes into the body together with an
            // empty string.
            ApiCall.addCar(new AddCarBody(selectedCarId, ""), new ApiListener<BaseResponse<CarModel>>() {
                @Override
                public void onSuccess(BaseResponse<CarModel> response) {
                    // The success dialog has a single handled button; the garage refresh and the
                    // pop happen only when the user presses it, not on success itself.
                    new ACAAlertDialog(ACAAlertDialog.AlertIconType.SUCCESS)
                            .addHeader("Tebrikler")
                            .addDescription("Aracını kaydettik. Artık sana aracına ait parçaları sunacağız.")
                            .addButtonOne("Garajıma Git", true)
                            .addButtonClickListener(new ACAAlertButtonListener() {
                                @Override
                                public void buttonOneClicked() {
                                    if (listener != null) {
                                        listener.onCarAdded();
                                    }
                                    getActivityOfThis().getSupportFragmentManager().popBackStack();
                                }

                                @Override
                                public void buttonTwoClicked() {
                                }
                            })
                            .show();
                }

                // Save failures are ignored, so the user sees no response.
                @Override
                public void onError(String message) {
                }
            });
        }
    }
}
