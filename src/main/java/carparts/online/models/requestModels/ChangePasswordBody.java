/*
 * Request payload for changing the password, given the current one and the new one.
 */
package carparts.online.models.requestModels;

public class ChangePasswordBody {
    private String currentPassword;
    private String newPassword;
    private String newPasswordAgain;


    public ChangePasswordBody(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        // The confirmation field is filled from newPassword, so the two new-password fields always
        // match.
        this.newPasswordAgain = newPassword;
    }
}
