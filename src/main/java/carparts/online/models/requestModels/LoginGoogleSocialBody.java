/*
 * Social login payload holding a Google id token, with provider always fixed at 0.
 */
package carparts.online.models.requestModels;

public class LoginGoogleSocialBody {
    private String idToken;
    private int provider;

    public LoginGoogleSocialBody(String idToken) {
        this.idToken = idToken;
        this.provider = 0;
    }
}
