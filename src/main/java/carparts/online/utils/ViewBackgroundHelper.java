package carparts.online.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.Button;
import android.widget.EditText;

public class ViewBackgroundHelper {

    /**
     * @param btnBase
     * Fill With Color - Not Focused : Background Color Hex Code w/o #,
     * Border Color - Not Focused : Background Color Hex Code w/o #,
     * Fill With Color - Focused : Background Color Hex Code w/o #,
     * Border Color - Focused : Background Color Hex Code w/o #,
     * Corner Radii : Integer or Float
     */
    public static void setButtonBackground(Button btnBase,
                                           String fillWithColorNotFocused,
                                           String  borderColorNotFocused,
                                           String  fillWithColorFocused,
                                           String borderColorFocused,
                                           float cornerRadii) {
        StateListDrawable states = new StateListDrawable();
        // The pressed look fades out over 500 ms when the touch ends.
        states.setExitFadeDuration(500);

        //Default, untouched mode
        GradientDrawable defaultDrawable = new GradientDrawable();
        // cornerRadii is cut to a whole dp before conversion, so 4.7 becomes 4.
        defaultDrawable.setCornerRadius(ViewHelper.dpToPx((int) cornerRadii));
        // Colours are hex without '#', e.g. "FF0000" or "80FF0000". Color.parseColor throws
        // IllegalArgumentException on anything else.
        defaultDrawable.setColor(Color.parseColor("#" + fillWithColorNotFocused));
        // A 2 dp border in both states keeps the button size the same when pressed.
        defaultDrawable.setStroke(ViewHelper.dpToPx(2), Color.parseColor("#" + borderColorNotFocused));

        //Pressed mode
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ViewHelper.dpToPx((int) cornerRadii));
        drawable.setColor(Color.parseColor("#" + fillWithColorFocused));
        drawable.setStroke(ViewHelper.dpToPx(2), Color.parseColor("#" + borderColorFocused));

        // StateListDrawable uses the first matching entry, so the pressed state must be added
        // before the wildcard or it never shows.
        states.addState(new int[] { android.R.attr.state_pressed }, drawable);
        states.addState(StateSet.WILD_CARD, defaultDrawable);

        btnBase.setBackground(states);
    }

    /**
     * @param editText Edit Text
     * @param borderColorString Border Color
     * @param fillColorString Fill Color
     * @param cornerRadii Corner Radii
     */
    public static void setEditTextBackground(EditText editText, String borderColorString, String fillColorString, float cornerRadii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Same hex-without-'#' format as setButtonBackground. The border here is 1 dp.
        gradientDrawable.setColor(Color.parseColor("#" + fillColorString));
        gradientDrawable.setCornerRadius(ViewHelper.dpToPx((int) cornerRadii));
        gradientDrawable.setStroke(ViewHelper.dpToPx(1), Color.parseColor("#" + borderColorString));
        editText.setBackground(gradientDrawable);
    }
}
