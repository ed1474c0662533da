/*
 * Bottom sheet that shows the bank transfer details of one PaymentOption passed in the arguments.
 * onViewCreated looks up the views, loads the bank image, and fills the name, detail and
 * sub-detail texts. Tapping the detail text copies it to the clipboard. The continue button
 * dismisses the sheet and then calls the listener set through setWireBSDClickListener, which must
 * be set before that tap.
 */
package carparts.online.controllers.cart;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import carparts.online.R;
import carparts.online.components.ACAButton;
import carparts.online.models.PaymentOption;
import carparts.online.utils.ViewHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class WireDetailFragment extends BottomSheetDialogFragment {
    ImageView bank_image;

    TextView bankName;
    TextView bankBranch;
    TextView bankBranchCode;
    TextView bankAccountNumber;
    TextView ibanNumber;
    TextView ibanInfo;
    TextView infoDesc;

    ACAButton continue_button;
    private WireBSDClickListener wireBSDClickListener;

    /**
     * Bundle key used by newInstance to store the option and by onViewCreated to read it.
     */
    private static final String SELECTED_WIRE = "SELECTED_WIRE";

    public static WireDetailFragment newInstance(PaymentOption paymentOption) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_WIRE, paymentOption);

        WireDetailFragment fragment = new WireDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wire_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no views are looked up and no click handlers are attached, so the
        // sheet shows only its layout.
        if (getArguments() != null) {
            PaymentOption paymentOption = (PaymentOption) getArguments().getSerializable(SELECTED_WIRE);

            bank_image = view.findViewById(R.id.bank_image);

            bankName = view.findViewById(R.id.bankName);
            bankBranch = view.findViewById(R.id.bankBranch);
            bankBranchCode = view.findViewById(R.id.bankBranchCode);
            bankAccountNumber = view.findViewById(R.id.bankAccountNumber);
            ibanNumber = view.findViewById(R.id.ibanNumber);
            ibanInfo = view.findViewById(R.id.ibanInfo);
            infoDesc = view.findViewById(R.id.infoDesc);

            continue_button = view.findViewById(R.id.continue_button);
            // The sheet is dismissed first, then the listener is told; the listener is called with
            // no null check.
            continue_button.setOnClickListener(v -> {
                dismiss();
                wireBSDClickListener.onContinueClicked();
            });

            // The image loads only when the option, its image and the URL are all present;
            // otherwise the layout's image stays.
            if (paymentOption != null && paymentOption.getImage() != null && paymentOption.getImage().getUrl() != null) {
                ViewHelper.glideLoad(paymentOption.getImage().getUrl(), bank_image);
            }

            // With a null option these texts keep their layout values.
            if (paymentOption != null) {
                bankName.setText(paymentOption.getName());
            }
            if (paymentOption != null) {
                ibanNumber.setText((paymentOption.getDetail()));
            }
            if (paymentOption != null) {
                ibanInfo.setText(paymentOption.getSubDetail());
            }

            // Copies whatever ibanNumber shows at tap time, which is the option's detail text,
            // labelled "iban".
            ibanNumber.setOnClickListener(v -> {
                // getActivity is null once the fragment is detached, so a late tap does nothing.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Kopyalandı.", Toast.LENGTH_SHORT).show();
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("iban", ibanNumber.getText());
                    // The toast has already been shown by this point, even when no clipboard
                    // service is returned.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is called on continue.
     */
    public void setWireBSDClickListener(WireBSDClickListener wireBSDClickListener) {
        this.wireBSDClickListener = wireBSDClickListener;
    }

    /**
     * Callback for the continue button, called after the sheet has been dismissed.
     */
    public interface WireBSDClickListener {
        void onContinueClicked();
    }
}
