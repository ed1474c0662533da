/*
 * Public-field device details that the login and register payloads embed.
 */
package carparts.online.models.requestModels;

public class DeviceModel {
    public int osType;
    public String osVersion;
    public String deviceId;
    public String model;
    public int deviceType;
    public String notificationToken;
}
