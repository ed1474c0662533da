package carparts.online.utils.recyclerview;

import android.content.res.Resources;

/**
 * Spacing helper for item decorations written in place by the list screens.
 */
public class BetweenSpacesItemDecoration {

    /**
     * Rounded to the nearest pixel, e.g. 10 dp is 30 px at density 3.
     */
    public static int dpToPixels(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
