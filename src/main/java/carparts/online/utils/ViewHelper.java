package carparts.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Static view helpers: image loading through Glide, unit conversion, strike-through text and
 * keyboard handling.
 */
public class ViewHelper {

    /**
     * Loads a remote image into the view. A null or empty url clears the view.
     */
    public static void glideLoad(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void glideLoad(int drawableRes, ImageView imageView) {
        Glide.with(imageView.getContext()).load(drawableRes).into(imageView);
    }

    public static void strikethroughText(TextView textView, boolean strikethrough) {
        if (strikethrough) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Rounded to the nearest pixel, e.g. 2 dp is 6 px at density 3.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Every view under root that is not an EditText gets a touch listener that clears the focused
     * EditText and hides the keyboard, so a tap outside a field closes it. The listener returns
     * false, so clicks and scrolling still work; a listener set later replaces it.
     */
    public static void setEditTextUnfocusable(View root, Activity activity) {
        if (activity == null) return;
        if (!(root instanceof EditText)) {
            root.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(activity);
                }
                return false;
            });
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEditTextUnfocusable(group.getChildAt(i), activity);
            }
        }
    }

    private static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}
