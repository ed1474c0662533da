package carparts.online.widget;

/**
 * Lets an ACASpinner hand its tap to the screen instead of opening its own list.
 */
public interface OnSpinnerClickListener {
    void onClickSpinner();
}
