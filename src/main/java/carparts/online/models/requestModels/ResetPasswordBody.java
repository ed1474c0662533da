/*
 * Payload that completes a password reset with a reset code and the new password entered twice.
 */
package carparts.online.models.requestModels;

public class ResetPasswordBody {
    private String code;
    private String newPassword;
    private String newPasswordAgain;


    public ResetPasswordBody(String resetCode, String newPassword, String newPasswordAgain) {
        // resetCode is stored in the field code, so the key is code.
        this.code = resetCode;
        this.newPassword = newPassword;
        this.newPasswordAgain = newPasswordAgain;
    }
}
