/*
 * Callback pair that ACAAlertDialog calls when its first or second button is clicked.
 */
package carparts.online.components.ACAAlert;

public interface ACAAlertButtonListener {
    void buttonOneClicked();
    void buttonTwoClicked();
}
