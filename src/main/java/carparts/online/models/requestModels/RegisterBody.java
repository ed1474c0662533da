/*
 * Registration payload with credentials, names, a reference email, campaign consent flags and the
 * current device details.
 */
package carparts.online.models.requestModels;

import carparts.online.utils.Device;

public class RegisterBody {
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private boolean campaignEmail;
    private boolean campaignSms;
    private String referenceEmail;
    private DeviceModel device;

    public RegisterBody(String email, String password, String firstName, String lastName, String referenceEmail, boolean allowEmail) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.campaignEmail = allowEmail;
        // Both campaign flags come from the single allowEmail argument, so SMS consent always
        // equals email consent.
        this.campaignSms = allowEmail;
        this.referenceEmail = referenceEmail;
        // Device details are read when the body is constructed.
        this.device = new Device().getDeviceModel();
    }
}
