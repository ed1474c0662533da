/*
 * Payload asking for a password reset for the given email.
 */
package carparts.online.models.requestModels;

public class ResetPasswordReqBody {
    private String email;

    public ResetPasswordReqBody(String email) {
        this.email = email;
    }
}
