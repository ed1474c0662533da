/*
 * Shows Material Snackbars tinted for failure or success, using the app's color resources for the
 * background and the action text. showSnack builds a long-duration message without a button and
 * picks colors by the SnackCommand value; showErrorMessage and showSuccessMessage feed it,
 * substituting a string resource when the message is null. The two WithButton methods instead
 * create an indefinite Snackbar with an action and the matching colors. Every variant raises the
 * message text view's line limit to 15 before showing.
 */
package carparts.online.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import carparts.online.R;

import com.google.android.material.snackbar.Snackbar;

public class SnackBar {

    /**
     * Selects the color pair in showSnack; it is package-private, so outside code reaches
     * showSnack through the two message wrappers.
     */
    enum SnackCommand {
        ERROR, SUCCESS
    }

    public static void showSnack(final String message, final View snack, final SnackCommand command, final Context ctx) {

        Snackbar snackbar = Snackbar.make(snack, message, Snackbar.LENGTH_LONG);

        ViewGroup group = (ViewGroup) snackbar.getView();
        // Both enum values are handled, so the background is always recolored; there is no default
        // branch.
        switch (command) {
            case ERROR:
                group.setBackgroundColor(ctx.getResources().getColor(R.color.snackbar_fail_background));
                snackbar.setActionTextColor(ctx.getResources().getColor(R.color.snackbar_fail_action_text));
                break;
            case SUCCESS:
                group.setBackgroundColor(ctx.getResources().getColor(R.color.snackbar_success_background));
                snackbar.setActionTextColor(ctx.getResources().getColor(R.color.snackbar_success_action_text));
                break;
        }

        // The text view is found by its id inside the Snackbar's own view; raising its max lines
        // to 15 lets long server messages show in full instead of being cut short.
        TextView textView = group.findViewById(R.id.snackbar_text);
        textView.setMaxLines(15);
        snackbar.show();
    }

    /**
     * show snack bar with action. Failure colors and indefinite
     *
     * @param errorMessage    error message
     * @param buttonName      action button text
     * @param snack           parent container layer to display snackbar
     * @param listener        when user clicks action button callback
     */
    public static Snackbar failureSnackWithButton(final String errorMessage, final String buttonName, final View snack, final Context ctx, final View.OnClickListener listener) {
        // LENGTH_INDEFINITE keeps the bar on screen until the action is tapped or the returned
        // Snackbar is dismissed by the caller.
        Snackbar snackbar = Snackbar.make(snack, errorMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ctx.getResources().getColor(R.color.snackbar_fail_action_text));
        snackbar.setAction(buttonName, listener);
        ViewGroup group = (ViewGroup) snackbar.getView();
        TextView textView = group.findViewById(R.id.snackbar_text);
        group.setBackgroundColor(ctx.getResources().getColor(R.color.snackbar_fail_background));
        textView.setMaxLines(15);
        snackbar.show();
        return snackbar;
    }

    /**
     * Same layout as the failure variant with success colors, but the Snackbar is not returned, so
     * the caller cannot dismiss it directly.
     */
    public static void successSnackWithButton(final String message, final String buttonName, final View snack, final Context ctx, final View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(snack, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ctx.getResources().getColor(R.color.snackbar_success_action_text));
        snackbar.setAction(buttonName, listener);
        ViewGroup group = (ViewGroup) snackbar.getView();
        TextView textView = group.findViewById(R.id.snackbar_text);
        group.setBackgroundColor(ctx.getResources().getColor(R.color.snackbar_success_background));
        textView.setMaxLines(15);
        snackbar.show();
    }

    public static void showErrorMessage(String pResponseBodyError, View pSnack, Context pContext) {
        // A null error body falls back to the unknown_error string so the bar never shows "null".
        String errMsg = pResponseBodyError == null ? pContext.getString(R.string.unknown_error) : pResponseBodyError;
        showSnack(errMsg, pSnack, SnackCommand.ERROR, pContext);
    }

    public static void showSuccessMessage(String pSuccessMessage, View pSnack, Context pContext) {
        // A null message falls back to the generic success string.
        String successMsg = pSuccessMessage == null ? pContext.getString(R.string.success) : pSuccessMessage;
        showSnack(successMsg, pSnack, SnackCommand.SUCCESS, pContext);
    }
}
