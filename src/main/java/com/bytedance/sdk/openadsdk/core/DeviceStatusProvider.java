/*
 * Reads device identifiers and SIM and operator details from the platform, and each identifier
 * getter catches any Throwable and returns null, so a missing permission, service or Context never
 * reaches the caller as an exception. The telephony getters all go through readTelephony, which
 * looks up TelephonyManager from the given Context and applies one of its getters to it.
 * getRomVersion reads Build.DISPLAY directly and has no catch.
 */
package com.bytedance.sdk.openadsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.function.Function;

// Device identifiers and SIM details; null where one cannot be read, a missing permission say.
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceStatusProvider {

    public static String getDeviceId(Context context) {
        return readTelephony(context, TelephonyManager::getDeviceId);
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSubscriberId(Context context) {
        return readTelephony(context, TelephonyManager::getSubscriberId);
    }

    public static String getSimSerialNumber(Context context) {
        return readTelephony(context, TelephonyManager::getSimSerialNumber);
    }

    public static String getNetworkOperatorName(Context context) {
        return readTelephony(context, TelephonyManager::getNetworkOperatorName);
    }

    public static String getSimOperator(Context context) {
        return readTelephony(context, TelephonyManager::getSimOperator);
    }

    public static String getRomVersion(Context context) {
        return Build.DISPLAY;
    }

    // If getSystemService gives null, applying the method reference throws NullPointerException,
    // and the catch turns that into null as well; a SecurityException from a missing permission
    // ends the same way.
    private static String readTelephony(Context context, Function<TelephonyManager, String> reading) {
        try {
            return reading.apply((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        } catch (Throwable e) {
            return null;
        }
    }
}
