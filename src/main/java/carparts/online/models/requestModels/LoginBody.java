/*
 * Login payload with a login key, a password and the current device details, captured at
 * construction.
 */
package carparts.online.models.requestModels;

import carparts.online.utils.Device;

public class LoginBody {
    private String loginKey;
    private String password;
    private DeviceModel device;


    public LoginBody(String loginKey, String password) {
        this.loginKey = loginKey;
        this.password = password;
        // Each new LoginBody builds a fresh Device to read the device model.
        this.device = new Device().getDeviceModel();
    }

    /**
     * Nested payload with no fields; it serializes to an empty object.
     */
    public static class LogoutBody {
    }

}
