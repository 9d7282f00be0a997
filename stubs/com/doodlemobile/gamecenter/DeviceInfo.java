// Stand-in for the game-center SDK: the device's identity. The hardware address is not readable
// by apps on current Android, so the device's ANDROID_ID stands in for it.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final String macAddress;

    private DeviceInfo(Context context) {
        macAddress = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
