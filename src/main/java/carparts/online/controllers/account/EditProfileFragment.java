/*
 * Edit-profile form screen: it inflates the layout and collects name, surname, email, phone, two
 * password fields, a birth date from a date-picker dialog and a gender from two radio buttons,
 * then checks them all when save is pressed. The click handlers set isDateSelected and
 * isGenderSelected, and validate() reads those flags together with the text fields. validate()
 * marks every failing field in one pass instead of stopping at the first. The gender flags go into
 * the saved-state bundle and are read back in onViewCreated. On success the save handler only
 * shows a success snackbar.
 */
package carparts.online.controllers.account;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;

import java.util.Calendar;

public class EditProfileFragment extends BaseFragment {


    @BindView(R.id.radioMale)
    RadioButton radioMale;
    @BindView(R.id.radioFemale)
    RadioButton radioFemale;
    @BindView(R.id.genderTV)
    TextView genderTV;
    @BindView(R.id.name)
    ACAEditText name;
    @BindView(R.id.surname)
    ACAEditText surname;
    @BindView(R.id.email)
    ACAEditText email;
    @BindView(R.id.phone)
    ACAEditText phone;
    @BindView(R.id.password)
    ACAEditText password;
    @BindView(R.id.password_again)
    ACAEditText passwordAgain;
    @BindView(R.id.dateOfBirth)
    ACAEditText dateOfBirth;

    /**
     * isGenderSelected and isDateSelected start false and are set only by user picks. validate()
     * fails until a gender button has been clicked and a date chosen. The gender pick is kept
     * across a recreation, as the radio buttons keep their checked state.
     */
    private boolean isFemale = false;
    private boolean isGenderSelected = false;
    private boolean isDateSelected = false;
    /**
     * Bundle keys shared by onSaveInstanceState and onViewCreated; a value comes back only because
     * both methods use the same constant.
     */
    private static final String IS_FEMALE = "IS_FEMALE";
    private static final String IS_GENDER_SELECTED = "IS_GENDER_SELECTED";

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.birthContainer)
    View birthContainer;
    /**
     * Opens a date picker preset to the current date taken from Calendar.getInstance().
     */
    @OnClick(R.id.birthContainer)
    public void onBirthContainer() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, and DatePickerDialog expects the same, so the value is
        // passed through unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(getActivityOfThis(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only this callback sets the flag, so cancelling the dialog leaves the date unset
                // and validate() still fails.
                isDateSelected = true;
                // The shown text is day.month.year with no zero padding. Month is zero-based, so
                // day 5 with month index 2 gives "5.3." followed by the year.
                dateOfBirth.setInputText(day + "." + (month + 1) + "." + year);
            }
        }, year, month, day);
        datePicker.show();
    }




    /**
     * The body is identical to the female handler, and the switch on the view id decides which
     * gender is stored, so either method handles either button correctly.
     */
    @OnClick(R.id.radioMale)
    public void onRadioMaleButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Set on every click, even when the button was already checked, so one click on either
        // button satisfies the gender check in validate().
        isGenderSelected = true;

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioFemale:
                // Clicking a radio button leaves it checked, so checked is normally true here; the
                // guard leaves isFemale unchanged otherwise.
                if (checked)
                    isFemale = true;
                break;
            case R.id.radioMale:
                if (checked)
                    isFemale = false;
                break;
        }
    }

    @OnClick(R.id.radioFemale)
    public void onRadioFemaleButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        isGenderSelected = true;

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioFemale:
                if (checked)
                    isFemale = true;
                break;
            case R.id.radioMale:
                if (checked)
                    isFemale = false;
                break;
        }
    }

    @OnClick(R.id.save_button)
    public void onPressedSaveButton() {
        // validate() shows its own errors, so a failed save needs no extra handling here.
        if (validate()) {
            getActivityOfThis().showSnackSuccess("DONE. Add service.");
        }
    }

    /**
     * Returns true only when every check passes. Each failing check just sets validated to false
     * and marks its field, so one press shows all problems at once.
     */
    private boolean validate() {


        // Errors from an earlier press are cleared first; otherwise a field that has since been
        // corrected would keep its old message.
        name.setErrorText(null);
        surname.setErrorText(null);
        email.setErrorText(null);
        phone.setErrorText(null);
        password.setErrorText(null);
        passwordAgain.setErrorText(null);
        dateOfBirth.setErrorText(null);

        // The gender label goes back to its normal colour for the same reason, and the gender
        // check below turns it red again if no gender is chosen.
        genderTV.setTextColor(getResources().getColor(R.color.gun_metal));

        boolean validated = true;
        // Name, surname and phone only need to be non-empty; their content is not checked further.
        if (name.getInputText().isEmpty()) {
            name.setErrorText("boş olamaz");
            validated = false;
        }
        if (surname.getInputText().isEmpty()) {
            surname.setErrorText("boş olamaz");
            validated = false;
        }
        if (phone.getInputText().isEmpty()) {
            phone.setErrorText("boş olamaz");
            validated = false;
        }
        if (!isDateSelected) {
            dateOfBirth.setErrorText("boş olamaz");
            validated = false;
        }
        if (TextUtils.isEmpty(email.getInputText())) {
            email.setErrorText("boş olamaz");
            validated = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getInputText()).matches()) {
            email.setErrorText("yanlış mail tipi");
            validated = false;
        }
        if (TextUtils.isEmpty(password.getInputText())) {
            password.setErrorText("boş olamaz");
            validated = false;
        } else if (password.getInputText().length() < 6) {
            password.setErrorText("6 karakterden uzun olmalı");
            validated = false;
        }
        if (TextUtils.isEmpty(passwordAgain.getInputText())) {
            passwordAgain.setErrorText("boş olamaz");
            validated = false;
        } else if (passwordAgain.getInputText().length() < 6) {
            passwordAgain.setErrorText("6 karakterden uzun olmalı");
            validated = false;
        }
        // The match check runs only when both fields have text, so an empty field shows only its
        // own error. When both are filled but differ, the mismatch message replaces any length
        // message on both fields: "abc" against "abcd" ends with the mismatch text on each.
        if (!TextUtils.isEmpty(password.getInputText()) && !TextUtils.isEmpty(passwordAgain.getInputText())) {
            if (!password.getInputText().equals(passwordAgain.getInputText())) {
                password.setErrorText("Parolalar uyuşmuyor");
                passwordAgain.setErrorText("Parolalar uyuşmuyor");
                validated = false;
            }
        }

        // The gender choice has no error-text field, so a missing choice is shown by turning the
        // label red.
        if(!isGenderSelected) {
            genderTV.setTextColor(getResources().getColor(R.color.light_red));
            validated = false;
        }

        return validated;
    }



    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // savedInstanceState is null on first creation, so the fields keep their false defaults.
        if (savedInstanceState != null) {
            isFemale = savedInstanceState.getBoolean(IS_FEMALE);
            isGenderSelected = savedInstanceState.getBoolean(IS_GENDER_SELECTED);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that onViewCreated reads back.
        outState.putBoolean(IS_FEMALE, isFemale);
        outState.putBoolean(IS_GENDER_SELECTED, isGenderSelected);
    }
}
