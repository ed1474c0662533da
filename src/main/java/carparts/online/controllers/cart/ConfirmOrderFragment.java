/*
 * Shows the last checkout step for an order that already exists and submits its payment.
 * newInstance packs the order, payment type, shipment and payment method ids, shipment cost,
 * express date and the chosen card or payment option into the arguments. onViewCreated binds the
 * views, unpacks those arguments, then runs setupUI to fill the payment block, order lines,
 * addresses and price summary, and getOnBilgilendirme to load the title and HTML shown in the
 * OnBilgilendirme views. The pay button runs makePayment, which needs the terms radio checked:
 * card payments go on through Payment3DActivity and return in onActivityResult, while wire and
 * pay-at-door payments open PaymentCompletedFragment directly. Each request carries the typed note
 * plus the chassis numbers held by BaseApplication, which are cleared after a payment succeeds.
 */
package carparts.online.controllers.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import carparts.online.R;
import carparts.online.adapters.CartProductAdapter;
import carparts.online.adapters.InstallmentOptionAdapter;
import carparts.online.bases.BaseApplication;
import carparts.online.bases.BaseFragment;
import carparts.online.components.ACARadioButton;
import carparts.online.constants.Enums;
import carparts.online.constants.GeneralConstant;
import carparts.online.controllers.account.myOrders.MyOrdersFragment;
import carparts.online.models.Card;
import carparts.online.models.InstallmentOption;
import carparts.online.models.Order;
import carparts.online.models.OrderItem;
import carparts.online.models.PaymentOption;
import carparts.online.models.bases.BaseResponse;
import carparts.online.models.requestModels.MakePaymentBody;
import carparts.online.models.responseModels.InstallmentOptionsResponse;
import carparts.online.models.responseModels.PaymentResponse;
import carparts.online.models.responseModels.TOSResponse;
import carparts.online.networking.ApiCall;
import carparts.online.networking.ApiListener;
import carparts.online.utils.GeneralUtil;
import carparts.online.utils.StringHelper;
import carparts.online.utils.ViewHelper;

import java.util.ArrayList;

public class ConfirmOrderFragment extends BaseFragment
{
    /**
     * Argument keys shared by newInstance and onViewCreated; each value must be read back with the
     * same key and the same type it was written with.
     */
    private static final String CREATE_ORDER_RESPONSE = "CREATE_ORDER_RESPONSE";
    private static final String PAYMENT_TYPE = "PAYMENT_TYPE";
    private static final String SHIPMENT_METHOD_ID = "SHIPMENT_METHOD_ID";
    private static final String PAYMENT_METHOD_ID = "PAYMENT_METHOD_ID";
    private static final String SHIPMENT_COST = "SHIPMENT_COST";
    private static final String SELECTED_CARD = "SELECTED_CARD";
    private static final String SELECTED_WIRE = "SELECTED_WIRE";
    private static final String SELECTED_ONLINE_EXPRESS_DATE = "SELECTED_ONLINE_EXPRESS_DATE";

    /**
     * The -1 defaults are replaced in onViewCreated, because newInstance writes both ids into the
     * arguments.
     */
    private int shipmentMethodId = -1;
    private int paymentMethodId = -1;
    /**
     * Boxed, but it is added to order totals through doubleValue() in setupUI, so it must hold a
     * value before setupUI runs.
     */
    private Double selectedShipmentCost;

    /**
     * Picks the branch taken in setupUI, getOnBilgilendirme and makePayment; only CreditCard,
     * WireTransfer and PayAtTheDoor have branches there, and any other value makes those methods
     * skip their type-specific work.
     */
    private Enums.PaymentType paymentType = Enums.PaymentType.CreditCard;
    /**
     * The created order that every request refers to by id; inside the API callbacks a parameter
     * also named response hides this field, so the code there reaches the fragment through
     * ConfirmOrderFragment.this.
     */
    private Order response;
    private CartProductAdapter cartProductAdapter;
    private InstallmentOptionAdapter installmentOptionAdapter;
    /**
     * Installment count sent in card request bodies; it starts at 1 and changes only when the user
     * taps an option in installments_rv.
     */
    private int selectedInstallmentOption = 1;
    /**
     * The same list instance is handed to InstallmentOptionAdapter, so lookups change it in place
     * and then notify the adapter instead of assigning a new list.
     */
    private ArrayList<InstallmentOption> installments = new ArrayList<>();
    private String selectedOnlineExpressDate;
    /**
     * Read for both WireTransfer and PayAtTheDoor, whose name, detail and image fill the same
     * payment block.
     */
    private PaymentOption wire;
    /**
     * Read only on the CreditCard paths, where its detail type chooses between typed card data and
     * a saved card.
     */
    private Card card;


    /**
     * putDouble takes a primitive, so selectedShipmentCost is unboxed here and must not be null.
     */
    public static ConfirmOrderFragment newInstance(Order createOrderResponse, Enums.PaymentType paymentType, int shipmentMethodId, Double selectedShipmentCost, int paymentMethodId, String selectedOnlineExpressDate, Card selectedCard, PaymentOption selectedWire)
    {
        Bundle args = new Bundle();
        args.putSerializable(CREATE_ORDER_RESPONSE, createOrderResponse);
        args.putInt(SHIPMENT_METHOD_ID, shipmentMethodId);
        args.putInt(PAYMENT_METHOD_ID, paymentMethodId);
        args.putDouble(SHIPMENT_COST, selectedShipmentCost);
        args.putSerializable(PAYMENT_TYPE, paymentType);
        args.putSerializable(SELECTED_CARD, selectedCard);
        args.putSerializable(SELECTED_WIRE, selectedWire);
        args.putString(SELECTED_ONLINE_EXPRESS_DATE, selectedOnlineExpressDate);

        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain view fields with no binding annotation; initUIElements assigns every one of them, so
     * it has to run before any code that writes to these views.
     */
    RecyclerView cart_products_rv;

    RecyclerView installments_rv;

    LinearLayout ll_havaleDetailInfo;

    LinearLayout ll_cardDetailInfo;

    ImageView iv_cardIcon;

    TextView tv_paymentTitle;

    TextView tv_paymentSubtitle;

    TextView tv_shipmentName;

    TextView tv_shipmentAddress;

    TextView tv_invoiceName;

    TextView tv_invoiceAddress;

    TextView tvOnBilgilendirmeTitle;

    TextView tvOnBilgilendirmeContent;

    TextView tv_wirePaymentType;

    TextView tv_wireBankName;

    TextView tvBank;

    TextView tv_wireAmount;

    RadioGroup radio_group2;

    ACARadioButton radio_accept_tos;

    TextView summaryHeader;

    TextView discountAmount;

    TextView summaryShipmentPrice;

    TextView summaryProductPrice;

    TextView summaryTotalPrice;

    TextView summaryWireDiscount;

    GridLayout grid_total_amount;

    GridLayout grid_wire_discount;

    GridLayout grid_discount_amount;

    EditText etOrderNote;

    /**
     * Passes false so that the inflated view is not attached to container here.
     */
    @Override
    public View onCreateViewACA( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_confirm_order, container, false );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Views are bound first because setupUI and the network callbacks write to them.
        initUIElements( view );
        // Without arguments the screen stays as the layout defines it and no request is sent.
        if ( getArguments() != null )
        {
            response = ( Order ) getArguments().getSerializable( CREATE_ORDER_RESPONSE );
            shipmentMethodId = getArguments().getInt( SHIPMENT_METHOD_ID );
            paymentMethodId = getArguments().getInt( PAYMENT_METHOD_ID );
            selectedShipmentCost = getArguments().getDouble( SHIPMENT_COST );
            paymentType = ( Enums.PaymentType ) getArguments().getSerializable( PAYMENT_TYPE );
            selectedOnlineExpressDate = getArguments().getString( SELECTED_ONLINE_EXPRESS_DATE );
            card = ( Card ) getArguments().getSerializable( SELECTED_CARD );
            wire = ( PaymentOption ) getArguments().getSerializable( SELECTED_WIRE );
            // setupUI runs before getOnBilgilendirme, and no option can have been tapped yet, so
            // that request goes out with an installment count of 1.
            setupUI();
            getOnBilgilendirme();
        }
    }

    private void initUIElements( View view )
    {
        cart_products_rv = view.findViewById( R.id.cart_products_rv );
        installments_rv = view.findViewById( R.id.installments_rv );
        ll_havaleDetailInfo = view.findViewById( R.id.ll_havaleDetailInfo );
        ll_cardDetailInfo = view.findViewById( R.id.ll_cardDetailInfo );
        iv_cardIcon = view.findViewById( R.id.iv_cardIcon );
        tv_paymentTitle = view.findViewById( R.id.tv_paymentTitle );
        tv_paymentSubtitle = view.findViewById( R.id.tv_paymentSubtitle );
        tv_shipmentName = view.findViewById( R.id.tv_shipmentName );
        tv_shipmentAddress = view.findViewById( R.id.tv_shipmentAddress );
        tv_invoiceName = view.findViewById( R.id.tv_invoiceName );
        tv_invoiceAddress = view.findViewById( R.id.tv_invoiceAddress );
        tvOnBilgilendirmeTitle = view.findViewById( R.id.tvOnBilgilendirmeTitle );
        tvOnBilgilendirmeContent = view.findViewById( R.id.tvOnBilgilendirmeContent );
        tv_wirePaymentType = view.findViewById( R.id.tv_wirePaymentType );
        tv_wireBankName = view.findViewById( R.id.tv_wireBankName );
        tvBank = view.findViewById( R.id.tvBank );
        tv_wireAmount = view.findViewById( R.id.tv_wireAmount );
        radio_group2 = view.findViewById( R.id.radio_group2 );
        radio_accept_tos = view.findViewById( R.id.radio_accept_tos );
        summaryHeader = view.findViewById( R.id.summary_header );
        grid_discount_amount = view.findViewById( R.id.grid_discount_amount );
        discountAmount = view.findViewById( R.id.discount_amount );
        summaryShipmentPrice = view.findViewById( R.id.shipment_price );
        summaryProductPrice = view.findViewById( R.id.product_price );
        summaryTotalPrice = view.findViewById( R.id.total_price );
        summaryWireDiscount = view.findViewById( R.id.wire_discount );
        grid_total_amount = view.findViewById( R.id.grid_total_amount );
        grid_wire_discount = view.findViewById( R.id.grid_wire_discount );
        etOrderNote = view.findViewById( R.id.et_order_note );
    }

    /**
     * Builds the same request body that makePayment would send and posts it to onBilgilendirme,
     * putting the returned title and HTML content into the two OnBilgilendirme views. Typed card
     * details are sent only for a CUSTOM card; a saved card sends an empty CreditCard with its
     * card id. The CVV is passed in both cases. Wire and pay-at-door send null for every card
     * field.
     */
    private void getOnBilgilendirme()
    {
        if ( paymentType == Enums.PaymentType.CreditCard )
        {
            MakePaymentBody.CreditCard creditCard = new MakePaymentBody.CreditCard();
            if ( card.getCardDetailType() == Enums.CardDetailType.CUSTOM )
            {
                creditCard = new MakePaymentBody.CreditCard( card.getEnteredCardNumber(), card.getEnteredCardMonth(), card.getEnteredCardYear(), card.getEnteredCVVNumber(), card.getEnteredCardOwnerName() );
            }
            ApiCall.onBilgilendirme( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, creditCard, card.getEnteredCVVNumber(), card.getCardId(), selectedInstallmentOption, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<TOSResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<TOSResponse> response )
                {
                    ConfirmOrderFragment.this.tvOnBilgilendirmeTitle.setText( response.getData().getTitle() );
                    String content = response.getData().getContent();
                    // The two-argument Html.fromHtml exists only from API 24 (N); older devices
                    // use the single-argument form.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content, Html.FROM_HTML_MODE_COMPACT ) );
                    }
                    else
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content ) );
                    }
                }

                @Override
                public void onError( String error )
                {
                    // A failed request leaves the title and content as the layout set them.
                    System.out.println();
                }
            } );
        }
        else if ( paymentType == Enums.PaymentType.WireTransfer )
        {
            ApiCall.onBilgilendirme( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, null, null, null, null, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<TOSResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<TOSResponse> response )
                {
                    ConfirmOrderFragment.this.tvOnBilgilendirmeTitle.setText( response.getData().getTitle() );
                    String content = response.getData().getContent();
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content, Html.FROM_HTML_MODE_COMPACT ) );
                    }
                    else
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content ) );
                    }
                }

                @Override
                public void onError( String error )
                {
                    System.out.println();
                }
            } );
        }
        else if ( paymentType == Enums.PaymentType.PayAtTheDoor )
        {
            ApiCall.onBilgilendirme( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, null, null, null, null, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<TOSResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<TOSResponse> response )
                {
                    ConfirmOrderFragment.this.tvOnBilgilendirmeTitle.setText( response.getData().getTitle() );
                    String content = response.getData().getContent();
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N )
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content, Html.FROM_HTML_MODE_COMPACT ) );
                    }
                    else
                    {
                        ConfirmOrderFragment.this.tvOnBilgilendirmeContent.setText( Html.fromHtml( content ) );
                    }
                }

                @Override
                public void onError( String error )
                {
                    System.out.println();
                }
            } );
        }
    }

    /**
     * Fills the screen from the unpacked arguments. First the payment block for the current type,
     * then the order lines and both addresses, and last the price summary, whose rows are
     * rewritten again for a discounted wire transfer.
     */
    private void setupUI()
    {
        if ( paymentType == Enums.PaymentType.CreditCard )
        {
            ll_cardDetailInfo.setVisibility( View.VISIBLE );
            // A tap only records the tapped option's installment count; makePayment reads that
            // count when it builds the card body.
            installmentOptionAdapter = new InstallmentOptionAdapter( installments, new InstallmentOptionAdapter.InstallmentListener()
            {
                @Override
                public void onInstallmentClicked( RecyclerView.ViewHolder viewHolder, InstallmentOption model, int position )
                {
                    ConfirmOrderFragment.this.selectedInstallmentOption = model.getInstallmentCount();
                }
            } );
            installments_rv.setLayoutManager( new LinearLayoutManager( getActivityOfThis() ) );
            installments_rv.setAdapter( installmentOptionAdapter );
            if ( card.getCardDetailType() == Enums.CardDetailType.CUSTOM )
            {
                // The first six digits act as the BIN, so the entered number needs at least six
                // characters. Example: "1234567890123456" looks up "123456" and shows "1234 56**
                // **** ****".
                getInstallmentsForBinNumber( card.getEnteredCardNumber().substring( 0, 6 ) );
                tv_paymentSubtitle.setText( card.getEnteredCardNumber().substring( 0, 4 ) + " " + card.getEnteredCardNumber().substring( 4, 6 ) + "** **** ****" );
            }
            else
            {
                // For a saved card the mask's first six characters are used as the BIN, and the
                // mask itself is shown unchanged.
                getInstallmentsForBinNumber( card.getMaskNumber().substring( 0, 6 ) );
                tv_paymentSubtitle.setText( card.getMaskNumber() );
            }
        }
        else if ( paymentType == Enums.PaymentType.WireTransfer )
        {
            ll_havaleDetailInfo.setVisibility( View.VISIBLE );
            tv_paymentTitle.setText( wire.getName() );
            tv_paymentSubtitle.setText( wire.getDetail() );
            ViewHelper.glideLoad( wire.getImage().getUrl(), iv_cardIcon );
            tv_wirePaymentType.setText( "Havale" );
            tv_wireBankName.setText( wire.getName() );
            // A non-null bankTransferDiscountPercentage means bankTransferDiscountedPrice applies.
            // Example: 900 discounted plus 30 shipping shows 930; otherwise the general discounted
            // total plus shipping is shown.
            if ( response.bankTransferDiscountPercentage != null )
            {
                tv_wireAmount.setText( StringHelper.formatMoney( response.bankTransferDiscountedPrice.doubleValue() + selectedShipmentCost.doubleValue() ) );
            }
            else
            {
                tv_wireAmount.setText( StringHelper.formatMoney( response.getTotalDiscountedPrice().doubleValue() + selectedShipmentCost.doubleValue() ) );
            }
        }
        else if ( paymentType == Enums.PaymentType.PayAtTheDoor )
        {
            // Pay-at-door reuses the wire detail layout, changing only the text labels and never
            // applying the wire discount.
            ll_havaleDetailInfo.setVisibility( View.VISIBLE );
            tvBank.setText( "Kargo" );
            tv_paymentTitle.setText( wire.getName() );
            tv_paymentSubtitle.setText( wire.getDetail() );
            ViewHelper.glideLoad( wire.getImage().getUrl(), iv_cardIcon );
            tv_wirePaymentType.setText( "Kapıda Ödeme" );
            tv_wireBankName.setText( wire.getName() );
            tv_wireAmount.setText( StringHelper.formatMoney( response.getTotalDiscountedPrice().doubleValue() + selectedShipmentCost.doubleValue() ) );
        }
        cartProductAdapter = new CartProductAdapter( response.getOrderItems() );
        cart_products_rv.setLayoutManager( new LinearLayoutManager( getActivityOfThis() ) );
        cart_products_rv.setAdapter( cartProductAdapter );

        tv_shipmentAddress.setText( GeneralUtil.getAddressString( response.getShipmentAddress() ) );
        tv_shipmentName.setText( response.getShipmentAddress().getFirstName() + " " + response.getShipmentAddress().getLastName() );

        tv_invoiceAddress.setText( GeneralUtil.getAddressString( response.getBillingAddress() ) );
        tv_invoiceName.setText( response.getBillingAddress().getFirstName() + " " + response.getBillingAddress().getLastName() );

        // Adds up item quantities for the header, so items with quantities 2 and 3 give 5; the
        // product-line count is not used.
        int totalQuantity = 0;
        for ( OrderItem item : response.getOrderItems() )
        {
            totalQuantity += item.getQuantity().intValue();
        }
        summaryHeader.setText( getString( R.string.order_summary_header, Integer.valueOf( totalQuantity ) ) );
        // The product row starts at getTotalPrice, before discounts, while the total row uses the
        // discounted total plus shipping; the gap between them is covered by the coupon row.
        summaryProductPrice.setText( StringHelper.formatMoney( response.getTotalPrice().doubleValue() ) );
        summaryShipmentPrice.setText( StringHelper.formatMoney( selectedShipmentCost.doubleValue() ) );
        summaryTotalPrice.setText( StringHelper.formatMoney( response.getTotalDiscountedPrice().doubleValue() + selectedShipmentCost.doubleValue() ) );
        // Lets the OnBilgilendirme content scroll inside its TextView once getOnBilgilendirme
        // fills it.
        tvOnBilgilendirmeContent.setMovementMethod( new ScrollingMovementMethod() );
        // The coupon discount is shown negated, so 50 appears as -50; its row is hidden only when
        // the discount is exactly 0.0.
        discountAmount.setText( StringHelper.formatMoney( response.getCouponDiscount().doubleValue() * -1.0 ) );
        // Hidden first so that it is shown only in the discounted-wire case below.
        grid_total_amount.setVisibility( View.GONE );
        grid_discount_amount.setVisibility( response.getCouponDiscount().doubleValue() != 0.0 ? View.VISIBLE : View.GONE );
        // With a wire discount the rows read: discounted total plus shipping, then the wire
        // discount, then the final amount. Example: discounted total 1000, wire price 950,
        // shipping 30 gives 1030, 50 and 980.
        if ( paymentType == Enums.PaymentType.WireTransfer && response.bankTransferDiscountPercentage != null )
        {
            grid_total_amount.setVisibility( View.VISIBLE );
            grid_wire_discount.setVisibility( View.VISIBLE );

            Double newPrice = response.bankTransferDiscountedPrice;
            String calculatedDiscount = StringHelper.formatMoney( response.getTotalDiscountedPrice() - newPrice );

            summaryProductPrice.setText( StringHelper.formatMoney( response.getTotalDiscountedPrice().doubleValue() + selectedShipmentCost.doubleValue() ) );
            summaryWireDiscount.setText( calculatedDiscount );
            summaryTotalPrice.setText( StringHelper.formatMoney( response.bankTransferDiscountedPrice.doubleValue() + selectedShipmentCost.doubleValue() ) );
        }
    }

    /**
     * ButterKnife click binding for the pay button; it only hands off to makePayment, where the
     * terms check happens.
     */
    @OnClick( 2131296374 )
    public void btn_makePayment()
    {
        makePayment();
    }

    // Appends the stored chassis numbers to the note the user typed
    private String getCustomerOrderNote()
    {
        StringBuilder noteToSend = new StringBuilder( etOrderNote.getText().toString() );
        if ( !BaseApplication.getChassisNoSet().isEmpty() )
        {
            noteToSend.append( "\nŞase numaraları:" );
            for ( String chassisNo : BaseApplication.getChassisNoSet() )
            {
                noteToSend.append( "\n" );
                noteToSend.append( chassisNo );
            }
        }
        return noteToSend.toString();
    }

    /**
     * Installment options for a card BIN replace those in the list, so a repeated lookup shows no
     * duplicates. A card type arriving with no installment support hides the card detail block
     * instead, and selectedInstallmentOption then stays at 1.
     */
    private void getInstallmentsForBinNumber( String binNumber )
    {
        // Outside the callback, response is the order field, so the order id, the BIN and the
        // shipment method id all go out as strings.
        ApiCall.getInstOptionsForBinNumber( String.valueOf( response.getId() ), binNumber, String.valueOf( shipmentMethodId ), new ApiListener<BaseResponse<InstallmentOptionsResponse>>()
        {
            @Override
            public void onSuccess( BaseResponse<InstallmentOptionsResponse> response )
            {
                // The card type text replaces the payment title on each successful lookup, whether
                // or not installments are supported.
                ConfirmOrderFragment.this.tv_paymentTitle.setText( response.getData().getCardType() );
                if ( response.getData().getSupportsInstallment() )
                {
                    ConfirmOrderFragment.this.installments.clear();
                    ConfirmOrderFragment.this.installments.addAll( response.getData().getInstallmentOptions() );
                    ConfirmOrderFragment.this.installmentOptionAdapter.notifyDataSetChanged();
                }
                else
                {
                    ConfirmOrderFragment.this.ll_cardDetailInfo.setVisibility( View.GONE );
                }
            }

            // A failed lookup leaves the list, the adapter and selectedInstallmentOption as they
            // were.
            @Override
            public void onError( String error ) {}
        } );
    }

    /**
     * This submits the payment for the current type, once the terms are accepted. A credit card
     * goes through the 3D secure screen first, while the other types go straight to the completion
     * screen.
     */
    public void makePayment()
    {
        // Until the terms radio is checked nothing is sent and its text turns red.
        radio_accept_tos.setTextColor( getResources().getColor( radio_accept_tos.isChecked() ? R.color.gun_metal : R.color.light_red ) );
        // Returns before building any body, so nothing is sent while the radio is unchecked.
        if ( !radio_accept_tos.isChecked() )
        {
            return;
        }
        // The card body here matches the one getOnBilgilendirme builds, so the terms text shown is
        // based on the same card data that is paid with.
        if ( paymentType == Enums.PaymentType.CreditCard )
        {
            MakePaymentBody.CreditCard creditCard = new MakePaymentBody.CreditCard();
            if ( card.getCardDetailType() == Enums.CardDetailType.CUSTOM )
            {
                creditCard = new MakePaymentBody.CreditCard( card.getEnteredCardNumber(), card.getEnteredCardMonth(), card.getEnteredCardYear(), card.getEnteredCVVNumber(), card.getEnteredCardOwnerName() );
            }
            else
            {
                // For a saved card a new installment lookup is started. It runs asynchronously, so
                // the payment below is sent with whatever selectedInstallmentOption holds now.
                getInstallmentsForBinNumber( card.getMaskNumber().substring( 0, 6 ) );
                tv_paymentSubtitle.setText( card.getMaskNumber() );
            }
            // The CVV is also passed on its own. For a saved card, whose CreditCard is empty, that
            // is the only place it goes into the body.
            ApiCall.makePayment( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, creditCard, card.getEnteredCVVNumber(), card.getCardId(), selectedInstallmentOption, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<PaymentResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<PaymentResponse> response )
                {
                    String threeDPaymentFormHtml = response.getData().getThreeDPaymentFormHtml();
                    // Only a non-empty form opens the 3D screen; its result comes back in
                    // onActivityResult under REQUEST_CODE_GO_TO_3D_PAYMENT.
                    if ( !threeDPaymentFormHtml.isEmpty() )
                    {
                        Intent intent = new Intent( ConfirmOrderFragment.this.getActivityOfThis(), Payment3DActivity.class );
                        intent.putExtra( "HTML_3D", threeDPaymentFormHtml );
                        ConfirmOrderFragment.this.startActivityForResult( intent, GeneralConstant.REQUEST_CODE_GO_TO_3D_PAYMENT );
                    }
                }

                @Override
                public void onError( String error )
                {
                    // On failure the user stays on this screen and can tap pay again.
                    System.out.println();
                }
            } );
        }
        else if ( paymentType == Enums.PaymentType.WireTransfer )
        {
            ApiCall.makePayment( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, null, null, null, null, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<PaymentResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<PaymentResponse> response )
                {
                    // The completion screen replaces this one with the payment data; chassis
                    // numbers are cleared only on this success path, so a failed attempt keeps
                    // them for the next note.
                    ConfirmOrderFragment.this.getActivityOfThis().fragmentOp( PaymentCompletedFragment.newInstance( response.getData(), ConfirmOrderFragment.this.paymentType ), "Sipariş Onayı", false, Enums.FragmentOp.REPLACE );
                    BaseApplication.clearChassisNumbers();
                }

                @Override
                public void onError( String error )
                {
                    System.out.println();
                }
            } );
        }
        else if ( paymentType == Enums.PaymentType.PayAtTheDoor )
        {
            ApiCall.makePayment( new MakePaymentBody( response.getId(), paymentMethodId, shipmentMethodId, null, null, null, null, getCustomerOrderNote(), selectedOnlineExpressDate ), new ApiListener<BaseResponse<PaymentResponse>>()
            {
                @Override
                public void onSuccess( BaseResponse<PaymentResponse> response )
                {
                    // Same success handling as the wire branch: the completion screen opens and
                    // the chassis numbers are cleared.
                    ConfirmOrderFragment.this.getActivityOfThis().fragmentOp( PaymentCompletedFragment.newInstance( response.getData(), ConfirmOrderFragment.this.paymentType ), "Sipariş Onayı", false, Enums.FragmentOp.REPLACE );
                    BaseApplication.clearChassisNumbers();
                }

                @Override
                public void onError( String error )
                {
                    System.out.println();
                }
            } );
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // 36: result of the 3D secure payment screen
        if ( requestCode == GeneralConstant.REQUEST_CODE_GO_TO_3D_PAYMENT )
        {
            // A result without data is ignored.
            if ( data != null && resultCode == Activity.RESULT_OK )
            {
                // Unchecked cast of the serialized result that Payment3DActivity put under
                // "PAYMENT_3D_RESULT".
                BaseResponse<PaymentResponse> result = ( BaseResponse<PaymentResponse> ) data.getSerializableExtra( "PAYMENT_3D_RESULT" );
                // Status 200 finishes like a direct payment. Status 500 with an error shows its
                // message and stays here. Any other status gives no feedback.
                if ( result.getStatusCode().intValue() == 200 )
                {
                    getActivityOfThis().fragmentOp( PaymentCompletedFragment.newInstance( result.getData(), paymentType ), "Sipariş Onayı", false, Enums.FragmentOp.REPLACE );
                    BaseApplication.clearChassisNumbers();
                }
                else if ( result.getStatusCode().intValue() == 500 && result.getError() != null )
                {
                    getActivityOfThis().showSnackFailure( result.getError().getMessage() );
                }
            }
            // 88: the payment result could not be received
            else if ( data != null && resultCode == GeneralConstant.PAYMENT_RESPONSE_COULDNT_RECEIVE )
            {
                // The user is sent to the order list with a failure message; the chassis numbers
                // are kept, since no success was confirmed.
                getActivityOfThis().fragmentOp( new MyOrdersFragment(), "Siparişlerim", false, Enums.FragmentOp.REPLACE );
                getActivityOfThis().showSnackFailure( getString( R.string.payment_response_couldnt_received ) );
            }
        }
    }
}
