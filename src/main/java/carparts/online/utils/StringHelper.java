/*
 * Text helpers for the UI: one colors the first occurrence of a substring inside a TextView, the
 * other formats an amount as Turkish lira.
 */
package carparts.online.utils;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import carparts.online.R;
import carparts.online.bases.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class StringHelper {

    public static void setColor(TextView view, String fulltext, String subtext, int color) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);

        Spannable str = (Spannable) view.getText();
        // Only the first occurrence is colored; subtext must occur in fulltext, since indexOf
        // returns -1 otherwise and the span start would be out of range.
        int i = fulltext.indexOf(subtext);
        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getCurrentActivity(), R.color.orange_yellow)), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String formatMoney(double money) {
        // The tr-TR currency formatter supplies Turkish grouping and decimal separators and two
        // fraction digits; its symbol is blanked and the lira sign appended after a space instead.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(new Locale("tr", "TR"));
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        return decimalFormat.format(money) + " \u20ba";
    }
}
