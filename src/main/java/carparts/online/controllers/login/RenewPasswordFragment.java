/*
 * Confirmation screen shown after a reset code is requested. newInstance puts the email into the
 * arguments bundle. onViewCreated formats the email into the first description, colors it, and
 * renders the second description from HTML. The button pops the back stack.
 */
package carparts.online.controllers.login;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import carparts.online.R;
import carparts.online.bases.BaseFragment;
import carparts.online.utils.StringHelper;

public class RenewPasswordFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and onViewCreated reads.
     */
    private static final String email_Str = "email_Str";

    /**
     * Creates the fragment through this factory so the email lives in the arguments, which the
     * system restores when it recreates the fragment.
     */
    static RenewPasswordFragment newInstance(@NonNull String email) {
        RenewPasswordFragment renewPasswordFragment = new RenewPasswordFragment();

        Bundle bundle = new Bundle();
        bundle.putString(RenewPasswordFragment.email_Str, email);
        renewPasswordFragment.setArguments(bundle);

        return renewPasswordFragment;
    }

    @Nullable
    @Override
    public View onCreateViewACA(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_renew_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty so the text still formats when the fragment has no arguments.
        String email = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            email = bundle.getString(RenewPasswordFragment.email_Str);
        }

        // The renewed_password_info1 string needs a format placeholder for the email.
        // StringHelper.setColor then gets both the full text and the email.
        String info1 = String.format(getString(R.string.renewed_password_info1),
                                     email);
        StringHelper.setColor(view.findViewById(R.id.desc1), info1, email, R.color.orange_yellow);
        String info2 = getString(R.string.renewed_password_info2);
        ((TextView) view.findViewById(R.id.desc3)).setText(Html.fromHtml(info2));
    }

    @OnClick(R.id.reset_button)
    void renewedOkClicked(View view) {
        // Pops the most recent back stack entry synchronously.
        getActivityOfThis().getSupportFragmentManager().popBackStackImmediate();
    }
}
