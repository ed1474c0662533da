/*
 * Lets the shopper choose how to pay for an order that already exists: a saved card, a newly typed
 * card, or a wire transfer option. The choice is then handed to ConfirmOrderFragment. newInstance
 * packs the order, shipment method, shipment cost and express date into arguments. onViewCreated
 * reads them back, builds a card adapter and a wire adapter over shared lists, and fetches the
 * payment options for this order and shipment method. The response splits the options into card
 * and wire lists and picks a default payment method id. The section tabs swap which adapter the
 * single RecyclerView shows, and the selection fields they reset decide whether the final step
 * button appears and what btn_finalStepClicked passes on.
 */
package carparts.online.controllers.cart;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.CardAdapter;
import carparts.online.adapters.WireAdapter;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACAButton;
import carparts.online.components.ACAEditText;
import carparts.online.components.ACASpinner;
import carparts.online.constants.Enums;
import carparts.online.controllers.account.card.AddNewCardFragment;
import carparts.online.models.Card;
import carparts.online.models.Order;
import carparts.online.models.PaymentOption;
import carparts.online.models.bases.BaseResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.BankNumberTextWatcher;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectPaymentOptionFragment extends BaseFragment {

    /**
     * Argument keys: newInstance writes these four keys and onViewCreated reads the same four, so
     * renaming one means changing it in both places.
     */
    private static final String CREATE_ORDER_RESPONSE = "CREATE_ORDER_RESPONSE";
    private static final String SHIPMENT_METHOD_ID = "SHIPMENT_METHOD_ID";
    private static final String SHIPMENT_COST = "SHIPMENT_COST";
    private static final String SELECTED_ONLINE_EXPRESS_DATE = "SELECTED_ONLINE_EXPRESS_DATE";
    /**
     * The order read from arguments; its id drives the payment options request, and it is passed
     * unchanged to every confirmation screen.
     */
    private Order orderResponse;
    /**
     * Holds all options from the last successful response; the card and wire lists below are
     * filled from it.
     */
    private ArrayList<PaymentOption> paymentOptions;
    /**
     * Every option type other than wire transfer lands in cardOptions; the first entry of each
     * list supplies the default paymentMethodId.
     */
    private ArrayList<PaymentOption> cardOptions = new ArrayList<>();
    private ArrayList<PaymentOption> wireOptions = new ArrayList<>();

    @BindView(R.id.parent_container)
    NestedScrollView parentContainer;
    @BindView(R.id.tv_wire_transfer_discount)
    TextView tv_wire_transfer_discount;
    @BindView(R.id.section_credit)
    TextView section_credit;
    @BindView(R.id.section_wire)
    TextView section_wire;
    @BindView(R.id.payment_options_rv)
    RecyclerView payment_options_rv;
    @BindView(R.id.btn_finalStep)
    ACAButton btn_finalStep;
    @BindView(R.id.ll_customCard)
    LinearLayout ll_customCard;
    @BindView(R.id.ll_savedCardCVVContainer)
    LinearLayout ll_savedCardCVVContainer;
    @BindView(R.id.fullName)
    ACAEditText fullName;
    @BindView(R.id.cardNo)
    ACAEditText cardNo;
    @BindView(R.id.cvvBoxCustomCard)
    ACAEditText cvvBoxCustomCard;
    @BindView(R.id.cvvBoxSavedCard)
    ACAEditText cvvBoxSavedCard;
    @BindView(R.id.spinner_month)
    ACASpinner spinner_month;
    @BindView(R.id.spinner_year)
    ACASpinner spinner_year;

    /**
     * Both stay -1 until set from arguments or from an option; paymentMethodId is passed to
     * confirmation as is, so it is still -1 if no option arrived before the final step.
     */
    private int shipmentMethodId = -1;
    private int paymentMethodId = -1;
    private Double selectedShipmentCost;
    private String selectedOnlineExpressDate;
    /**
     * Credit card is the starting section, matching isSectionCreditSelected; sectionCredit and
     * sectionWire flip paymentType and that flag together.
     */
    private Enums.PaymentType paymentType = Enums.PaymentType.CreditCard;
    private boolean isSectionCreditSelected = true;
    /**
     * True while the saved-card CVV box is in use and false once the typed-card form is shown;
     * btn_finalStepClicked branches on it.
     */
    private boolean isSavedCardSelected = true;
    private ArrayList<Card> cards = new ArrayList<>();
    private CardAdapter cardAdapter;
    private WireAdapter wireAdapter = null;
    /**
     * Set only by card taps; while it is null in the credit section, the final step button stays
     * hidden.
     */
    private String selectedCardId = null;
    private Card selectedCardModel = null;
    /**
     * Set only by wire taps and cleared when switching back to the credit section.
     */
    private PaymentOption selectedWireModel = null;
    /**
     * Two-digit expiry months and years offered by the spinners; the chosen strings, for example
     * "07" and "27", go straight into the Card built for a typed card.
     */
    private ArrayList<String> monthList = new ArrayList<>(Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"));
    private ArrayList<String> yearList = new ArrayList<>(Arrays.asList("23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"));
    /**
     * Hold the last selected spinner strings; validation checks the spinners' row positions
     * instead, so these stay null until a row is picked.
     */
    private String selectedMonth = null;
    private String selectedYear = null;

    /**
     * Builds the fragment with its four arguments; because they live in the arguments Bundle,
     * onViewCreated can read them back by the same keys after the fragment is recreated.
     */
    public static SelectPaymentOptionFragment newInstance(Order response, int shipmentMethodId, Double selectedShipmentCost, String selectedOnlineExpressDate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CREATE_ORDER_RESPONSE, response);
        bundle.putInt(SHIPMENT_METHOD_ID, shipmentMethodId);
        bundle.putDouble(SHIPMENT_COST, selectedShipmentCost);
        bundle.putString(SELECTED_ONLINE_EXPRESS_DATE, selectedOnlineExpressDate);
        SelectPaymentOptionFragment fragment = new SelectPaymentOptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateViewACA(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; attaching is left to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_select_payment_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinners and the card number watcher are set up before the arguments check, so they
        // are wired even when no arguments exist.
        setSpinners();

        cardNo.inputET.addTextChangedListener(new BankNumberTextWatcher(cardNo.inputET));

        if (getArguments() != null) {
            orderResponse = (Order) getArguments().getSerializable(CREATE_ORDER_RESPONSE);
            shipmentMethodId = getArguments().getInt(SHIPMENT_METHOD_ID);
            selectedShipmentCost = getArguments().getDouble(SHIPMENT_COST);
            selectedOnlineExpressDate = getArguments().getString(SELECTED_ONLINE_EXPRESS_DATE);

            // The discount line appears only when the order has a bank transfer percentage, but
            // the amount shown is a price difference, not that percentage. For example, a total
            // discounted price of 500.0 and a bank transfer price of 475.0 give 25.0, which
            // StringHelper.formatMoney formats for the HTML string.
            if (orderResponse.bankTransferDiscountPercentage != null) {
                tv_wire_transfer_discount.setVisibility(View.VISIBLE);

                Double discountAmountDouble = orderResponse.bankTransferDiscountedPrice;
                Double fareAmountDouble = orderResponse.getTotalDiscountedPrice();
                Double discountResult = (fareAmountDouble - discountAmountDouble);
                String discountAmountAsAString = StringHelper.formatMoney(discountResult);
                tv_wire_transfer_discount.setText(HtmlCompat.fromHtml(getString(R.string.wire_transfer_discount_info, discountAmountAsAString), HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                tv_wire_transfer_discount.setVisibility(View.GONE);
            }

            // Each card callback first sets which card input block is visible, then records the
            // selection or opens the add-card screen.
            cardAdapter = new CardAdapter(cards, true, new CardAdapter.CardListener() {
                @Override
                public void onCreateCardClicked() {
                    // Adding a new card hides the typed-card form and brings back the saved-card
                    // CVV box before navigating away.
                    updateCustomCardContainerVisibility(false);
                    getActivityOfThis().fragmentOp(new AddNewCardFragment(), "Kredi Kartı Ekle", true, Enums.FragmentOp.ADD);
                }

                @Override
                public void onCardClicked(RecyclerView.ViewHolder viewHolder, Card model, int position) {
                    updateCustomCardContainerVisibility(false);
                    // Stores the tapped card for the CVV check and for confirmation; the non-null
                    // id is what lets checkFinalStepButtonVisibility show the button.
                    selectedCardModel = model;
                    selectedCardId = model.getCardId();
                    checkFinalStepButtonVisibility();
                    // Scrolling is posted so it runs after the visibility changes have been laid
                    // out, revealing the CVV box and button at the bottom.
                    parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
                }

                @Override
                public void onCardInfoEnterClicked(int position) {
                    // Switches to the typed-card form; the button is shown directly because no
                    // card id is selected on this path.
                    updateCustomCardContainerVisibility(true);
                    btn_finalStep.setVisibility(View.VISIBLE);
                    parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
                }
            });

            wireAdapter = new WireAdapter(wireOptions, new WireAdapter.PaymentOptionListener() {
                @Override
                public void onWireClicked(RecyclerView.ViewHolder viewHolder, PaymentOption model, int position) {
                    selectedWireModel = model;
                    // The id and model are set before the detail sheet opens, because the sheet's
                    // continue action calls btn_finalStepClicked, which reads them.
                    paymentMethodId = model.getId();
                    openWireDetailBottomSheet(model);
                    checkFinalStepButtonVisibility();
                    parentContainer.post(() -> parentContainer.fullScroll(View.FOCUS_DOWN));
                }
            });

            // The credit section is shown first in a one-column grid; sectionWire swaps to three
            // columns.
            payment_options_rv.setLayoutManager(new GridLayoutManager(getActivityOfThis(), 1));
            payment_options_rv.setAdapter(cardAdapter);
            // After about 200 ms in total, taps the item at adapter position 0 so its listener
            // runs as if the user had selected it. The delays give the RecyclerView time to lay
            // out, and a missing holder simply skips the tap.
            payment_options_rv.postDelayed(() -> {
                new Handler().postDelayed(() -> {
                    if (payment_options_rv.findViewHolderForAdapterPosition(0) != null) {
                        RecyclerView.ViewHolder viewHolder = payment_options_rv.findViewHolderForAdapterPosition(0);
                        if (viewHolder != null) {
                            viewHolder.itemView.performClick();
                        }
                    }
                }, 100);
            }, 100);

            // Called last, after both adapters exist, because the response fills the lists they
            // show and then refreshes the card adapter.
            getPaymentOptions();
        }
    }

    /**
     * Opens the wire detail as a dialog fragment. Its continue button runs the same final step
     * logic as the on-screen button, which takes the wire branch because wire items are shown only
     * after sectionWire cleared isSectionCreditSelected.
     */
    private void openWireDetailBottomSheet(PaymentOption model) {
        WireDetailFragment fragment = WireDetailFragment.newInstance(model);
        fragment.setWireBSDClickListener(new WireDetailFragment.WireBSDClickListener() {
            @Override
            public void onContinueClicked() {
                btn_finalStepClicked();
            }
        });
        fragment.show(getActivityOfThis().getSupportFragmentManager(), "wire_dialog");
    }

    /**
     * Feeds the fixed month and year lists to the spinners; each selection stores the chosen
     * string, so picking the fourth month stores "04".
     */
    private void setSpinners() {
        spinner_month
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setArrayList(monthList)
                .setItemSelectedListener((position, item) -> selectedMonth = item);

        spinner_year
                .setFragmentManager(getActivityOfThis().getSupportFragmentManager())
                .setArrayList(yearList)
                .setItemSelectedListener((position, item) -> selectedYear = item);
    }

    /**
     * Passing true shows the typed-card form and hides the saved-card CVV box, and passing false
     * does the opposite; isSavedCardSelected always ends up as the negation of show.
     */
    private void updateCustomCardContainerVisibility(boolean show) {
        ll_customCard.setVisibility((show ? View.VISIBLE : View.GONE));
        ll_savedCardCVVContainer.setVisibility((show ? View.GONE : View.VISIBLE));
        isSavedCardSelected = !show;
    }

    /**
     * Shows the final step button only once the current section has a selection: a card id in the
     * credit section, or a wire model in the wire section.
     */
    private void checkFinalStepButtonVisibility() {
        if (isSectionCreditSelected) {
            btn_finalStep.setVisibility((selectedCardId == null ? View.GONE : View.VISIBLE));
        } else {
            btn_finalStep.setVisibility((selectedWireModel == null ? View.GONE : View.VISIBLE));
        }
    }

    /**
     * Returns to cards: restores the card adapter and drops any wire choice. paymentMethodId is
     * reset to the first card option if one exists; otherwise the previous id remains.
     */
    @OnClick(R.id.section_credit)
    public void sectionCredit() {
        payment_options_rv.setLayoutManager(new GridLayoutManager(getActivityOfThis(), 1));
        payment_options_rv.setAdapter(cardAdapter);

        selectedWireModel = null;

        isSectionCreditSelected = true;
        if (!GeneralUtil.isNullOrEmpty(cardOptions)) {
            paymentMethodId = cardOptions.get(0).getId();
        }
        paymentType = Enums.PaymentType.CreditCard;

        section_credit.setTextColor(getResources().getColor(R.color.white));
        section_credit.setBackgroundResource(R.drawable.aca_button_background_filled);
        section_wire.setTextColor(getResources().getColor(R.color.cool_grey));
        section_wire.setBackgroundResource(0); // 0 transparent

        checkFinalStepButtonVisibility();
    }

    /**
     * Switches to wire: shows the wire adapter in three columns and clears every card's isSelected
     * flag and the card id, so returning to credit needs a fresh card tap. paymentMethodId keeps
     * its old value until a wire option is tapped.
     */
    @OnClick(R.id.section_wire)
    public void sectionWire() {
        payment_options_rv.setLayoutManager(new GridLayoutManager(getActivityOfThis(), 3));
        payment_options_rv.setAdapter(wireAdapter);

        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).isSelected = false;
        }

        selectedCardId = null;

        // Hides both card blocks directly rather than through updateCustomCardContainerVisibility,
        // so isSavedCardSelected keeps its last value for when the credit section returns.
        ll_customCard.setVisibility(View.GONE);
        ll_savedCardCVVContainer.setVisibility(View.GONE);

        isSectionCreditSelected = false;
        paymentType = Enums.PaymentType.WireTransfer;

        section_wire.setTextColor(getResources().getColor(R.color.white));
        section_wire.setBackgroundResource(R.drawable.aca_button_background_filled);
        section_credit.setTextColor(getResources().getColor(R.color.cool_grey));
        section_credit.setBackgroundResource(0); // 0 transparent

        checkFinalStepButtonVisibility();
    }

    /**
     * Moves to order confirmation along one of three paths: saved card with CVV, typed card after
     * validation, or wire transfer. Each path passes the same order and shipment data plus either
     * a Card or the wire PaymentOption, with the other left null.
     */
    @OnClick(R.id.btn_finalStep)
    public void btn_finalStepClicked() {
        if (isSectionCreditSelected) {
            if (isSavedCardSelected) {
                // A saved card needs exactly three CVV characters; anything else shows an error
                // and stays on this screen. The CVV is written onto the selected card model itself
                // before navigating.
                if (cvvBoxSavedCard.getInputText().length() == 3) {
                    cvvBoxSavedCard.setErrorText(null);
                    selectedCardModel.setEnteredCVVNumber(cvvBoxSavedCard.getInputText());
                    getActivityOfThis().fragmentOp(ConfirmOrderFragment.newInstance(orderResponse, paymentType, shipmentMethodId, selectedShipmentCost, paymentMethodId, selectedOnlineExpressDate, selectedCardModel, null), "Sipariş Onayı", true, Enums.FragmentOp.ADD);
                } else {
                    cvvBoxSavedCard.setErrorText("boş olamaz");
                }
            } else {
                if (validateCustomCardDetails()) {
                    // The typed card is built from the trimmed name and CVV, the card number with
                    // spaces removed, and the two spinner strings.
                    getActivityOfThis().fragmentOp(ConfirmOrderFragment.newInstance(orderResponse, paymentType, shipmentMethodId, selectedShipmentCost, paymentMethodId, selectedOnlineExpressDate, new Card(fullName.getInputText().trim(), cardNo.getInputText().replace(" ", ""), cvvBoxCustomCard.getInputText().trim(), selectedMonth, selectedYear), null), "Sipariş Onayı", true, Enums.FragmentOp.ADD);
                }
            }
        } else {
            // Wire path: no card is passed, and selectedWireModel goes in as the chosen option.
            getActivityOfThis().fragmentOp(ConfirmOrderFragment.newInstance(orderResponse, paymentType, shipmentMethodId, selectedShipmentCost, paymentMethodId, selectedOnlineExpressDate, null, selectedWireModel), "Sipariş Onayı", true, Enums.FragmentOp.ADD);
        }
    }

    /**
     * Requests payment options for this order and shipment method. A null or empty data list
     * changes nothing, leaving both lists empty and paymentMethodId at -1.
     */
    private void getPaymentOptions() {
        ApiCall.getPaymentOptions(orderResponse.getId(), shipmentMethodId, new ApiListener<BaseResponse<ArrayList<PaymentOption>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<PaymentOption>> response) {
                if (!GeneralUtil.isNullOrEmpty(response.getData())) {
                    paymentOptions = response.getData();

                    // Kapıda ödeme seçeneği varsa doğrudan sipariş onayına geçiliyor, diğerleri havale ve kart olarak ayrılıyor
                    for (PaymentOption option : paymentOptions) {
                        // The loop stops at the first pay-at-the-door option, so options after it
                        // are not sorted into either list; that option goes in the same argument
                        // slot a wire option uses.
                        if (option.getPaymentType() == Enums.PaymentType.PayAtTheDoor) {
                            getActivityOfThis().fragmentOp(ConfirmOrderFragment.newInstance(orderResponse, option.getPaymentType(), shipmentMethodId, selectedShipmentCost, option.getId(), selectedOnlineExpressDate, null, option), "Sipariş Onayı", true, Enums.FragmentOp.ADD);
                            break;
                        }

                        if (option.getPaymentType() == Enums.PaymentType.WireTransfer) {
                            wireOptions.add(option);
                        } else {
                            cardOptions.add(option);
                        }
                    }

                    // Default payment method: the first card option, else the first wire option.
                    // For example, options [card 5, wire 9] give 5, and [wire 9] alone gives 9.
                    if (!cardOptions.isEmpty()) {
                        paymentMethodId = cardOptions.get(0).getId();
                    } else if (!wireOptions.isEmpty()) {
                        paymentMethodId = wireOptions.get(0).getId();
                    }

                    getCardList();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Refreshes the card adapter so it redraws from its current cards list.
     */
    private void getCardList() {
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every old error first, then checks each field without stopping early, so all problems
     * show at once; returns true only if no check failed.
     */
    private boolean validateCustomCardDetails() {
        boolean isValid = true;

        fullName.setErrorText(null);
        cardNo.setErrorText(null);
        cvvBoxCustomCard.setErrorText(null);
        spinner_month.setErrorText(null);
        spinner_year.setErrorText(null);

        if (fullName.getInputText().isEmpty()) {
            isValid = false;
            fullName.setErrorText("boş olamaz");
        }

        if (cardNo.getInputText().isEmpty()) {
            isValid = false;
            cardNo.setErrorText("boş olamaz");
        } else if (cardNo.getInputText().length() < 19) {
            isValid = false;
            cardNo.setErrorText("kontrol ediniz");
        }

        if (cvvBoxCustomCard.getInputText().isEmpty()) {
            isValid = false;
            cvvBoxCustomCard.setErrorText("boş olamaz");
        }

        // Expiry is checked by spinner row position, not by selectedMonth or selectedYear; the
        // empty error text marks the spinner without showing a message.
        if (spinner_month.getSelectedSpinnerRowPosition() == null) {
            isValid = false;
            spinner_month.setErrorText("");
        }

        if (spinner_year.getSelectedSpinnerRowPosition() == null) {
            isValid = false;
            spinner_year.setErrorText("");
        }

        return isValid;
    }
}
