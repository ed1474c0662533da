package carparts.online.controllers.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import carparts.online.models.responseModels.TOSResponse;

/**
 * Shows a contract or info article: its title, and its HTML content as formatted text that
 * scrolls when long. "Tamam" closes it.
 */
public class TOSFragment extends DialogFragment {

    private static final String TOS = "TOS";

    /**
     * Used when the fragment manager recreates the dialog; the article is then read back from the
     * arguments.
     */
    public TOSFragment() {
    }

    public TOSFragment(TOSResponse tosResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TOS, tosResponse);
        setArguments(bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TOSResponse tosResponse = getArguments() != null ? (TOSResponse) getArguments().getSerializable(TOS) : null;
        String title = tosResponse != null ? tosResponse.getTitle() : null;
        String content = tosResponse != null && tosResponse.getContent() != null ? tosResponse.getContent() : "";

        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT))
                .setPositiveButton("Tamam", null)
                .create();
    }
}
