/*
 * Shows a form that either creates a new address or edits one passed in the arguments, then sends
 * it to the server and returns to the screen below. newInstance stores the model under
 * ADDRESS_MODEL, and onCreateViewACA reads it back and fills the invoice-type list. onViewCreated
 * then labels the segments and either fills the fields from the model or checks the first segment.
 * getCities fills the city spinner, and each city pick calls getDistricts, which fills the
 * district spinner and records the chosen IlceModel. validate reads the shared flags isIndividual,
 * isCitySelected and isDistrictSelected; onPressedSaveButton then sends an add or update body
 * built from the chosen district and the field texts, calls the listener and pops the back stack.
 */
package carparts.online.controllers.account.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;
import carparts.online.models.AddressModel;
import carparts.online.models.IlModel;
import carparts.online.models.IlceModel;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.AddAddressBody;
import carparts.online.models.requestModels.UpdateAddressBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.TCKNValidate;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

public class AddAddressFragment extends BaseFragment {

    @BindView(R.id.address_title)
    ACAEditText addressTitle;

    @BindView(R.id.name)
    ACAEditText name;

    @BindView(R.id.surname)
    ACAEditText surname;

    @BindView(R.id.id_number)
    ACAEditText idNumber;

    @BindView(R.id.et_vergi_dairesi)
    ACAEditText et_vergi_dairesi;

    @BindView(R.id.radio_mukellef)
    ACARadioButton radio_mukellef;

    @BindView(R.id.rg_mukellef)
    RadioGroup rg_mukellef;

    @BindView(R.id.phone)
    ACAEditText phone;

    @BindView(R.id.city)
    ACASpinner city;

    @BindView(R.id.district)
    ACASpinner district;

    @BindView(R.id.address)
    ACAEditText address;

    @BindView(R.id.segmentedGroup)
    SegmentedGroup segmentedGroup;

    @BindView(R.id.segmentBireysel)
    RadioButton segmentBireysel;
    @BindView(R.id.segmentKurumsal)
    RadioButton segmentKurumsal;

    /**
     * True while the segment at child index 0 is checked; it decides which id-number check
     * validate runs and whether the tax-office field and its group are shown.
     */
    boolean isIndividual = true;
    /**
     * Mirrors the checked state of radio_mukellef (or the stored value in edit mode) and is sent
     * as the boolean in both request bodies.
     */
    private boolean isMukellef;

    /**
     * The same key is written by newInstance and read by onCreateViewACA, so the two must stay
     * equal.
     */
    private static final String ADDRESS_MODEL = "ADDRESS_MODEL";
    /**
     * Both flags change only through spinner callbacks or the edit-mode district response;
     * validate reads them instead of the spinner text, so text shown by setUIWithPassedModel alone
     * does not count as a pick.
     */
    private boolean isCitySelected = false;
    private boolean isDistrictSelected = false;
    /**
     * Null means the form saves a new address; non-null means it updates the address with this
     * model's getId.
     */
    private AddressModel passedAddressModel;
    /**
     * Non-null whenever isDistrictSelected is true, because both are set together and a city pick
     * clears both; onPressedSaveButton reads it only after validate has checked that flag.
     */
    private IlceModel selectedDistrictModel = null;
    /**
     * Null when the fragment was built with the no-argument constructor; both save paths check it
     * before calling.
     */
    private AddAddressListener listener;

    /**
     * Each key is matched, ignoring case, against the stored invoice type and each value becomes a
     * segment label; list order must match the order of the segment group's children.
     */
    private ArrayList<SpinnerModel> invoiceTypeList = new ArrayList<>();

    /**
     * The fragment the system restores comes through here and has no listener, so its save does
     * not tell the screen below it.
     */
    public AddAddressFragment() {
    }

    /**
     * Used by newInstance for editing and by ListAddressesFragment's add button; the listener
     * lives only in this field, not in the arguments.
     */
    public AddAddressFragment(AddAddressListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, as when the add button builds the fragment directly,
        // passedAddressModel stays null and the form works in add mode.
        Bundle args = getArguments();
        if (args != null) {
            passedAddressModel = (AddressModel) args.getSerializable(ADDRESS_MODEL);
        }

        // Filled here because onViewCreated reads items 0 and 1 for the segment labels. Cleared
        // first, as a view made again (back from the back stack) runs this again.
        invoiceTypeList.clear();
        invoiceTypeList.add(new SpinnerModel("Individual", "Bireysel"));
        invoiceTypeList.add(new SpinnerModel("Corporate", "Kurumsal"));

        return inflater.inflate(R.layout.fragment_add_address, container, false);
    }

    /**
     * The model goes into the arguments, so it is read back when the fragment is made again, while
     * the listener is kept only through the constructor.
     */
    static AddAddressFragment newInstance(AddressModel addressModel, AddAddressListener listener) {

        Bundle args = new Bundle();
        args.putSerializable(ADDRESS_MODEL, addressModel);

        AddAddressFragment fragment = new AddAddressFragment(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Both branches check a segment before the change listener below is set, so those checks
        // do not trigger it; setUIWithPassedModel calls changeUIDependsOnInvoiceType itself.
        if (passedAddressModel != null) {
            setUIWithPassedModel();
        } else {
            segmentedGroup.check(R.id.segmentBireysel);
            getCities();
        }

        // Only the two values are used: index 0 labels segmentBireysel and index 1 labels
        // segmentKurumsal.
        ArrayList<String> invoiceTypeNameList = new ArrayList<>();
        for (SpinnerModel type : invoiceTypeList) {
            invoiceTypeNameList.add(type.getValue());
        }

        segmentBireysel.setText(invoiceTypeNameList.get(0));
        segmentKurumsal.setText(invoiceTypeNameList.get(1));

        // The child index, not the view id, decides the type. For example, tapping segmentKurumsal
        // gives index 1, so isIndividual becomes false and the tax-office field and its group are
        // shown.
        segmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {

            View radioButton = segmentedGroup.findViewById(checkedId);
            int invoiceTypeIndex = segmentedGroup.indexOfChild(radioButton);

            isIndividual = invoiceTypeIndex == 0;

            changeUIDependsOnInvoiceType();
        });

        radio_mukellef.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isMukellef = isChecked;
        });
    }

    /**
     * The stored getState goes to the city spinner, getCity to the district spinner and
     * getNeighborhood to the address field; getDistricts matches getCity against the fetched
     * district names in the same way.
     */
    private void setUIWithPassedModel() {
        addressTitle.setInputText(passedAddressModel.getName());
        name.setInputText(passedAddressModel.getFirstName());
        surname.setInputText(passedAddressModel.getLastName());
        phone.setInputText(passedAddressModel.getPhoneNumber());
        idNumber.setInputText(passedAddressModel.getIdNumber());
        address.setInputText(passedAddressModel.getNeighborhood());
        city.setInputText(passedAddressModel.getState());
        district.setInputText(passedAddressModel.getCity());
        et_vergi_dairesi.setInputText(passedAddressModel.getTaxOffice());
        isMukellef = passedAddressModel.getEInvoiceUser();
        radio_mukellef.setChecked(isMukellef);

        // For example, a stored invoice type "corporate" matches the key "Corporate" at i = 1,
        // which checks the second child and sets isIndividual to false. If no key matches, no
        // segment is checked here and isIndividual keeps its value.
        for (int i = 0; i < invoiceTypeList.size(); i++) {
            if (invoiceTypeList.get(i).getKey().equalsIgnoreCase(passedAddressModel.getInvoiceType())) {
                ((RadioButton) segmentedGroup.getChildAt(i)).setChecked(true);
                isIndividual = i == 0;
                changeUIDependsOnInvoiceType();
            }
        }

        // The city list is loaded only for later picks; the district request uses the stored state
        // name directly, so it does not wait for this one.
        getCities();

        // Passing true makes the district response preselect the stored district and mark the
        // city flag, and the district flag when the stored district is in the list.
        getDistricts(passedAddressModel.getState(), true);
    }

    /**
     * Fills the city spinner with each IlModel's getIlName. Picking a city starts getDistricts
     * with that name, so the district list always follows the last city picked.
     */
    private void getCities() {
        ApiCall.getCities(new ApiListener<BaseResponse<ArrayList<IlModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<IlModel>> response) {

                ArrayList<String> cities = new ArrayList<>();
                for (IlModel model : response.getData()) {
                    cities.add(model.getIlName());
                }

                // The spinner is set up in an observer for the event that reaches RESUMED. It runs
                // at once if the fragment is already resumed, because a new observer is brought up
                // to the current state, or else when it next resumes, and it runs again on each
                // later resume.
                getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event.getTargetState() == Lifecycle.State.RESUMED) {
                        city
                                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                                .setArrayList(cities)
                                .setItemSelectedListener((position, value) -> {
                                    // A new city invalidates the old district: the model, the flag
                                    // and the shown text are cleared before the new list loads, so
                                    // a district from the earlier city cannot be saved.
                                    isCitySelected = true;
                                    isDistrictSelected = false;
                                    selectedDistrictModel = null;
                                    district.setInputText("");
                                    // Passing false skips matching against the stored district, so
                                    // in edit mode the user must pick a district again after
                                    // changing the city.
                                    getDistricts(value, false);
                                });
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * cityName is the shown city name. isDistrictAlreadySelected is true only for the edit-mode
     * call from setUIWithPassedModel.
     */
    private void getDistricts(String cityName, boolean isDistrictAlreadySelected) {
        ApiCall.getDistrictsOfCity(cityName, new ApiListener<BaseResponse<ArrayList<IlceModel>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<IlceModel>> response) {
                // An answer that comes after the form's view is gone (the screen was made again
                // while it loaded) has no spinner to fill.
                if (getView() == null)
                    return;
                ArrayList<String> districts = new ArrayList<>();
                ArrayList<IlceModel> districtModelList = response.getData();
                for (IlceModel model : districtModelList) {
                    districts.add(model.getIlceName());
                }

                // The pick callback indexes districtModelList by position, which works because
                // districts holds exactly one name per model in the same order.
                district
                        .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                        .setArrayList(districts)
                        .setItemSelectedListener((position, value) -> {
                            selectedDistrictModel = districtModelList.get(position);
                            isDistrictSelected = true;
                        });

                // The last district whose name equals the stored getCity, ignoring case, wins. If
                // none matches, selectedDistrictModel is left unchanged and the district flag stays
                // false, so validate asks for a district to be picked.
                if (isDistrictAlreadySelected) {
                    // The city flag is set only when this edit-mode response arrives; until then
                    // validate reports the city as not picked.
                    isCitySelected = true;
                    for (int i = 0; i < districtModelList.size(); i++) {
                        if (districtModelList.get(i).getIlceName().equalsIgnoreCase(passedAddressModel.getCity())) {
                            selectedDistrictModel = districtModelList.get(i);
                            isDistrictSelected = true;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Only the id field's header and the visibility of the tax-office field and its group change;
     * text already typed in hidden fields stays and is still sent on save.
     */
    public void changeUIDependsOnInvoiceType() {

        if (isIndividual) {
            idNumber.setHeaderText("TC Kimlik Numarası");
            et_vergi_dairesi.setVisibility(View.GONE);
            rg_mukellef.setVisibility(View.GONE);
        } else {
            idNumber.setHeaderText("Vergi Kimlik No");
            et_vergi_dairesi.setVisibility(View.VISIBLE);
            rg_mukellef.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.save_button)
    public void onPressedSaveButton() {

        // The child index of the checked segment (0 or 1) is sent as the invoice type number in
        // either body.
        int selectedId = segmentedGroup.getCheckedRadioButtonId();
        View radioButton = segmentedGroup.findViewById(selectedId);
        int invoiceTypeIndex = segmentedGroup.indexOfChild(radioButton);

        // Nothing is sent unless validate passes. The city name sent comes from the district's
        // getIl, not from the city spinner's text.
        if (validate()) {
            if (passedAddressModel != null) {
                // The update body takes the stored id first and then the same values, in the same
                // order, as the add body below, including the fixed 0 and the empty string.
                ApiCall.updateUserAddress(
                        new UpdateAddressBody(
                                passedAddressModel.getId(),
                                addressTitle.getInputText(),
                                invoiceTypeIndex,
                                0,
                                name.getInputText(),
                                surname.getInputText(),
                                phone.getInputText(),
                                selectedDistrictModel.getIl().getIlName(),
                                selectedDistrictModel.getIlceName(),
                                "",
                                address.getInputText(),
                                idNumber.getInputText(),
                                isMukellef,
                                et_vergi_dairesi.getInputText()
                        )
                        , new ApiListener<BaseResponse<AddressModel>>() {
                            @Override
                            public void onSuccess(BaseResponse<AddressModel> response) {
                                // On success the listener runs before the back stack is popped, so
                                // the list screen can start its refresh while this form closes.
                                getActivityOfThis().showSnackSuccess("Adres başarıyla güncellendi.");
                                if (listener != null) {
                                    listener.onAddressAdded();
                                }
                                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
            } else {
                // Used when no model was passed; the server assigns the new address.
                ApiCall.addAddress(
                        new AddAddressBody(
                                addressTitle.getInputText(),
                                invoiceTypeIndex,
                                0,
                                name.getInputText(),
                                surname.getInputText(),
                                phone.getInputText(),
                                selectedDistrictModel.getIl().getIlName(),
                                selectedDistrictModel.getIlceName(),
                                "",
                                address.getInputText(),
                                idNumber.getInputText(),
                                isMukellef,
                                et_vergi_dairesi.getInputText()
                        )
                        , new ApiListener<BaseResponse<AddressModel>>() {
                            @Override
                            public void onSuccess(BaseResponse<AddressModel> response) {
                                // Same order as the update path: message, listener, then pop back
                                // to the previous screen.
                                getActivityOfThis().showSnackSuccess("Adres başarıyla kaydedildi.");
                                if (listener != null) {
                                    listener.onAddressAdded();
                                }
                                getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
            }
        }
    }

    /**
     * Clears every error first so errors from an earlier press do not stay, then checks all fields
     * without stopping, so every problem shows at once. For example, a corporate address with an
     * empty id gets "boş olamaz", while an individual one with an empty id passes; the address
     * title and the tax office are never checked.
     */
    private boolean validate() {
        boolean isValid = true;

        name.setErrorText(null);
        surname.setErrorText(null);
        phone.setErrorText(null);
        idNumber.setErrorText(null);
        address.setErrorText(null);
        city.setErrorText(null);
        district.setErrorText(null);

        if (name.getInputText().isEmpty()) {
            name.setErrorText("boş olamaz");
            isValid = false;
        }
        if (surname.getInputText().isEmpty()) {
            surname.setErrorText("boş olamaz");
            isValid = false;
        }

        // For individuals the id is optional but must pass isTCKN when given; for the other type
        // it is required and must pass isVKNV.
        if (isIndividual) {
            if (!idNumber.getInputText().isEmpty()) {
                if (!TCKNValidate.isTCKN(idNumber.getInputText())) {
                    idNumber.setErrorText("kontrol ediniz.");
                    isValid = false;
                }
            }
        } else {
            if (idNumber.getInputText().isEmpty()) {
                idNumber.setErrorText("boş olamaz");
                isValid = false;
            } else if (!TCKNValidate.isVKNV(idNumber.getInputText())) {
                idNumber.setErrorText("kontrol ediniz.");
                isValid = false;
            }
        }

        if (phone.getInputText().isEmpty()) {
            phone.setErrorText("boş olamaz");
            isValid = false;
        }

        if (address.getInputText().isEmpty()) {
            address.setErrorText("boş olamaz");
            isValid = false;
        }

        // The two pick flags decide these errors, not the spinner text.
        if (!isCitySelected) {
            city.setErrorText("Seçiniz.");
            isValid = false;
        }

        if (!isDistrictSelected) {
            district.setErrorText("Seçiniz.");
            isValid = false;
        }

        return isValid;
    }

    /**
     * A key and value pair used only for invoiceTypeList: the key is compared with the stored
     * invoice type, and the value is the label shown.
     */
    public class SpinnerModel {
        private String key;
        private String value;

        public SpinnerModel(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Called after a successful add or update, before the form leaves the back stack.
     */
    public interface AddAddressListener {
        void onAddressAdded();
    }
}
