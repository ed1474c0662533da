package carparts.online.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card number field grouped in fours, e.g. "1234 5678 9012 3456" (19 characters for 16
 * digits). Anything that is not a digit is dropped, and the cursor goes to the end.
 */
public class BankNumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean isFormatting = false;

    public BankNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Replacing the text calls this watcher again; that nested call is skipped.
        if (isFormatting) return;

        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
        }

        if (!grouped.toString().equals(s.toString())) {
            isFormatting = true;
            s.replace(0, s.length(), grouped);
            isFormatting = false;
            editText.setSelection(s.length());
        }
    }
}
