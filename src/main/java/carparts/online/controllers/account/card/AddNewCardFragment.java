/*
 * Collects a new bank card's alias, holder name, number and expiry month and year, and sends them
 * to the server once every check passes and the terms radio button is checked. After the view is
 * created, setRadioButton and setSpinners attach listeners that record the checked state and the
 * chosen month and year into fields. The save click runs validate, then builds a request body from
 * those fields and the text inputs. A success response with no error message shows a snackbar and
 * pops this fragment off the back stack; one with an error message shows it as a failure snackbar.
 */
package carparts.online.controllers.account.card;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACARadioButton;
import carparts.online.components.ACASpinner;
import carparts.online.models.Card;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.CreateBankCardBody;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.BankNumberTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;

public class AddNewCardFragment extends BaseFragment {
    @BindView(R.id.radio_accept_tos)
    ACARadioButton radioAcceptTos;
    @BindView(R.id.cardAlias)
    ACAEditText cardAlias;
    @BindView(R.id.fullName)
    ACAEditText fullName;
    @BindView(R.id.cardNo)
    ACAEditText cardNo;
    @BindView(R.id.spinner_month)
    ACASpinner spinner_month;
    @BindView(R.id.spinner_year)
    ACASpinner spinner_year;

    /**
     * Expiry choices are fixed two-digit strings; the selected string itself, not its row
     * position, is what gets sent as the month or year.
     */
    private ArrayList<String> monthList = new ArrayList<>(Arrays.asList(
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"));
    private ArrayList<String> yearList = new ArrayList<>(Arrays.asList(
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"));
    /**
     * Stay null until the user picks a row; validate checks the spinners' own selected positions
     * rather than these fields.
     */
    private String selectedMonth = null;
    private String selectedYear = null;
    /**
     * Mirrors the checked state of the terms radio button and is updated only through the listener
     * set in setRadioButton.
     */
    private boolean isRadioAcceptTosChecked;


    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_new_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRadioButton();
        setSpinners();
        // The watcher goes on the inner EditText of the custom field, so it sees every edit to the
        // typed number.
        cardNo.inputET.addTextChangedListener(new BankNumberTextWatcher(cardNo.inputET));
    }

    /**
     * Both spinners share the activity's fragment manager, and each listener stores only the value
     * string, e.g. picking the third year row stores "22".
     */
    private void setSpinners() {

        spinner_month
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setArrayList(monthList)
                .setItemSelectedListener((position, value) -> {
                    selectedMonth = value;
                });

        spinner_year
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setArrayList(yearList)
                .setItemSelectedListener((position, value) -> {
                    selectedYear = value;
                });
    }

    /**
     * Turns the terms text into a spannable in which two character ranges are coloured blue and
     * get a non-underlined clickable span each; both clicks show the same short toast.
     */
    private void setRadioButton() {
        String acceptTosText = getString(R.string.accept_tos);
        SpannableString spannedText = new SpannableString(acceptTosText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Toast.makeText(getActivity(), "THIS", Toast.LENGTH_SHORT).show();
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Toast.makeText(getActivity(), "THIS", Toast.LENGTH_SHORT).show();
            }
        };

        // The offsets are fixed character positions in the accept_tos string, so rewording that
        // string means updating these ranges too.
        spannedText.setSpan(clickableSpan, 1, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(clickableSpan1, 26, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(new ForegroundColorSpan(Color.BLUE), 26, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        radioAcceptTos.setText(spannedText);
        // LinkMovementMethod is what routes taps on the text to the clickable spans' onClick;
        // without it the spans are drawn but do not respond.
        radioAcceptTos.setMovementMethod(LinkMovementMethod.getInstance());
        radioAcceptTos.setOnCheckedChangeListener((buttonView, isChecked) -> isRadioAcceptTosChecked = isChecked);
    }

    @OnClick(R.id.btn_saveCard)
    public void btn_saveCard() {
        // Nothing is sent unless validate passes. Name and alias are trimmed and every space is
        // stripped from the card number, so "1234 5678 9012 3456" is sent as sixteen digits; month
        // and year are the strings stored by the spinner listeners.
        if (validate())
            ApiCall.createBankCard(new CreateBankCardBody(
                    fullName.getInputText().trim(),
                    cardAlias.getInputText().trim(),
                    cardNo.getInputText().replace(" ", ""),
                    selectedMonth,
                    selectedYear
            ), new ApiListener<BaseResponse<Card>>() {
                @Override
                public void onSuccess(BaseResponse<Card> response) {
                    // A call that reaches onSuccess can still carry a server-side error; only a
                    // null error message counts as success, which shows the response message and
                    // returns to the previous screen.
                    if (response.getData().getErrorMessage() == null) {
                        getActivityOfThis().showSnackSuccess(response.getData().getResponseMessage());
                        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
                    } else {
                        getActivityOfThis().showSnackFailure(response.getData().getErrorMessage());
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
    }

    /**
     * Clears every error marker first so messages from an earlier attempt vanish, then checks each
     * field without stopping early so all problems show at once; returns true only if no check
     * failed.
     */
    private boolean validate() {
        boolean isValid = true;
        cardAlias.setErrorText(null);
        fullName.setErrorText(null);
        cardNo.setErrorText(null);
        spinner_month.setErrorText(null);
        spinner_year.setErrorText(null);
        // The terms text colour serves as its error marker: reset here, turned red below when the
        // button is unchecked.
        radioAcceptTos.setTextColor(getResources().getColor(R.color.gun_metal));

        if (cardAlias.getInputText().isEmpty()) {
            cardAlias.setErrorText("boş olamaz");
            isValid = false;
        }
        if (fullName.getInputText().isEmpty()) {
            fullName.setErrorText("boş olamaz");
            isValid = false;
        }

        if (cardNo.getInputText().isEmpty()) {
            cardNo.setErrorText("boş olamaz");
            isValid = false;
        } else if (cardNo.getInputText().length() < 19) {
            cardNo.setErrorText("kontrol ediniz");
            isValid = false;
        }

        // A null row position means no row has been picked in that spinner.
        if (spinner_month.getSelectedSpinnerRowPosition() == null) {
            spinner_month.setErrorText("Lütfen seçiniz.");
            isValid = false;
        }
        if (spinner_year.getSelectedSpinnerRowPosition() == null) {
            spinner_year.setErrorText("Lütfen seçiniz.");
            isValid = false;
        }

        if (!isRadioAcceptTosChecked) {
            radioAcceptTos.setTextColor(getResources().getColor(R.color.light_red));
            isValid = false;
        }

        return isValid;
    }


}
