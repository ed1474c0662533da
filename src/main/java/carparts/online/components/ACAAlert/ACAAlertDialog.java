/*
 * Builds and shows a custom alert dialog through a fluent builder: each add method stores one
 * optional part and returns the same object, and show() turns what was stored into views. show()
 * inflates aca_alert_dialog into an AlertDialog owned by BaseApplication.getCurrentActivity(), so
 * it must be called while an activity is current. Only parts that were set are filled in and made
 * visible. Each button calls the shared ACAAlertButtonListener first and then dismisses the dialog
 * if its close flag was set.
 */
package carparts.online.components.ACAAlert;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import carparts.online.R;
import carparts.online.bases.BaseApplication;
import carparts.online.components.ACAButton;

public class ACAAlertDialog {

    /**
     * Chooses the icon drawable in show(): SUCCESS and CUSTOM use green_tick, while QUESTION and
     * ERROR use report.
     */
    public enum AlertIconType {
        SUCCESS, ERROR, QUESTION, CUSTOM
    }

    private ACAAlertButtonListener listener;
    private String headerStr;
    private String descriptionStr;
    private String buttonOneTitleStr;
    private String buttonTwoTitleStr;
    private View customView;
    /**
     * When true, a click on button one dismisses the dialog after the listener has run; false
     * leaves the dialog open.
     */
    private boolean buttonOneShouldCloseAlert;
    private boolean buttonTwoShouldCloseAlert;
    private AlertIconType alertIconType;

    /**
     * Every text part starts null, which show() treats as absent. A null alertIconType skips the
     * icon setup entirely.
     */
    public ACAAlertDialog(AlertIconType alertIconType) {
        headerStr = null;
        descriptionStr = null;
        buttonOneTitleStr = null;
        buttonTwoTitleStr = null;
        customView = null;
        buttonOneShouldCloseAlert = false;
        buttonTwoShouldCloseAlert = false;
        this.alertIconType = alertIconType;
    }

    public ACAAlertDialog addHeader(String header) {
        this.headerStr = header;
        return this;
    }

    public ACAAlertDialog addDescription(String desc) {
        this.descriptionStr = desc;
        return this;
    }

    /**
     * Calling this again replaces both the title and the close flag. A null title leaves button
     * one without a click handler in show().
     */
    public ACAAlertDialog addButtonOne(String title, boolean willAlertClosed) {
        this.buttonOneTitleStr = title;
        this.buttonOneShouldCloseAlert = willAlertClosed;
        return this;
    }

    public ACAAlertDialog addButtonTwo(String title, boolean willAlertClosed) {
        this.buttonTwoTitleStr = title;
        this.buttonTwoShouldCloseAlert = willAlertClosed;
        return this;
    }

    public ACAAlertDialog addCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * One listener serves both buttons. Without a listener, clicks still dismiss the dialog when
     * the close flag is set.
     */
    public ACAAlertDialog addButtonClickListener(ACAAlertButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {

        LayoutInflater li = BaseApplication.getCurrentActivity().getLayoutInflater();
        // No parent is passed here because builder.setView below attaches the view to the dialog.
        @SuppressLint("InflateParams") View view = li.inflate(R.layout.aca_alert_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseApplication.getCurrentActivity());
        builder.setView(view);

        AlertDialog dialog = builder.create();

        // Clears the window's default background so that only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView headerText = view.findViewById(R.id.header);
        TextView descText = view.findViewById(R.id.desc);
        ACAButton buttonOne = view.findViewById(R.id.button_one);
        ACAButton buttonTwo = view.findViewById(R.id.button_two);
        ImageView iconView = view.findViewById(R.id.alert_icon);
        LinearLayout customViewContainer = view.findViewById(R.id.custom_view_container);
        View separator = view.findViewById(R.id.separator);

        // With a null type, the icon view keeps whatever visibility the layout gives it.
        if (alertIconType != null) {
            iconView.setVisibility(View.VISIBLE);
            switch (alertIconType) {
                case SUCCESS:
                    iconView.setImageResource(R.drawable.green_tick);
                    break;
                case QUESTION:
                    iconView.setImageResource(R.drawable.report);
                    break;
                case ERROR:
                    iconView.setImageResource(R.drawable.report);
                    break;
                case CUSTOM:
                    iconView.setImageResource(R.drawable.green_tick);
                    break;
            }
        }

        if (headerStr != null) {
            headerText.setText(headerStr);
            headerText.setVisibility(View.VISIBLE);
        }

        if (descriptionStr != null) {
            descText.setText(descriptionStr);
            descText.setVisibility(View.VISIBLE);
        }

        // A button gets its text, visibility and handler only when it has a title. The handler
        // reads listener and the close flag from the fields when clicked, not when show() runs.
        if (buttonOneTitleStr != null) {
            buttonOne.setButtonText(buttonOneTitleStr);
            buttonOne.setVisibility(View.VISIBLE);
            buttonOne.setOnClickListener(v -> {
                if (listener != null) listener.buttonOneClicked();
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing.
                if (buttonOneShouldCloseAlert) dialog.dismiss();
            });
        }

        if (buttonTwoTitleStr != null) {
            buttonTwo.setButtonText(buttonTwoTitleStr);
            buttonTwo.setVisibility(View.VISIBLE);
            buttonTwo.setOnClickListener(v -> {
                if (listener != null) listener.buttonTwoClicked();
                if (buttonTwoShouldCloseAlert) dialog.dismiss();
            });
        }

        // The custom view is added into the container, so it must not already have a parent, or
        // Android refuses the addView call.
        if (customView != null) {
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
            separator.setVisibility(View.VISIBLE);
        }

        dialog.show();

    }

}
