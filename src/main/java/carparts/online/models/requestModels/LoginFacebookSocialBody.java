/*
 * Social login payload holding a Facebook access token and a user id.
 */
package carparts.online.models.requestModels;

public class LoginFacebookSocialBody {
    private String accessToken;
    private String userId;

    public LoginFacebookSocialBody(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }
}
