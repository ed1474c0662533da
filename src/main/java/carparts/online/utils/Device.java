package carparts.online.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import carparts.online.bases.BaseApplication;
import carparts.online.models.requestModels.DeviceModel;

/**
 * Describes this device for login and register bodies, with the same values ServiceCore sends in
 * its DEV_* headers: OS type 1 (Android), SDK level, Android id, model, device type 1 (phone) and
 * the stored FCM token.
 */
public class Device {

    public DeviceModel getDeviceModel() {
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.osType = 1;
        deviceModel.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        Context context = BaseApplication.getStaticContext();
        // The id needs a content resolver, so it stays null before any screen exists.
        if (context != null) {
            deviceModel.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceModel.notificationToken = SharedPrefHelper.getValueString("FCM_TOKEN");
        }
        deviceModel.model = Build.MODEL;
        deviceModel.deviceType = 1;
        return deviceModel;
    }
}
