/*
 * Gathers screen metrics, CPU, storage, battery and system-property facts for the device-info code
 * in this package. Most methods read platform state directly and let exceptions through, while
 * getCpuFrequency, readProperty and isDeveloperModeOpen catch everything and fall back to "0",
 * null and false. getBatteryLevel takes DeviceInfo.BatteryInfo's level through AppContextHolder's
 * Context; toLevelCategory and toLevelRange sort such a level into buckets.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;

class SystemInfoUtils {

    /**
     * Not final, so the path can be pointed at another file, as the tests do.
     */
    static String cpuMaxFrequencyFile = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    // the CPU's maximum frequency in kHz as a whole number, "0" where it cannot be read
    static String getCpuFrequency(Context context) {
        try (BufferedReader reader = new BufferedReader(new FileReader(cpuMaxFrequencyFile))) {
            // readLine gives null on an empty file, and that NullPointerException, like a line
            // that is not a number, ends as "0". Parsing and printing again drops whitespace and
            // leading zeros, so " 1800000\n" gives "1800000".
            return String.valueOf(Long.parseLong(reader.readLine().trim()));
        } catch (Throwable e) {
            return "0";
        }
    }

    static long getTotalStorage(Context context) {
        // The storage methods return bytes: these measure the data partition, and the sdcard ones
        // measure external storage.
        return Environment.getDataDirectory().getTotalSpace();
    }

    static long getFreeStorage(Context context) {
        return Environment.getDataDirectory().getFreeSpace();
    }

    static long getSdcardSize(Context context) {
        return Environment.getExternalStorageDirectory().getTotalSpace();
    }

    static long getUsableInternalStorage() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    static long getUsableExternalStorage() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    static String getCpuAbi(Context context) {
        // SUPPORTED_ABIS lists the ABIs in order of preference, so index 0 is the most preferred
        // one.
        return Build.SUPPORTED_ABIS[0];
    }

    static int getBatteryLevel() {
        // The cast truncates the float level, so 57.9 gives 57.
        return (int) DeviceInfo.BatteryInfo.getBatteryLevel(AppContextHolder.getContext());
    }

    // 0 low, 1 medium, 2 high
    static int toLevelCategory(int level) {
        // Boundaries by example: 19 gives 0, 20 gives 1, 79 gives 1 and 80 gives 2.
        return level < 20 ? 0 : level < 80 ? 1 : 2;
    }

    // the level rounded down to its ten
    static int toLevelRange(int level) {
        // Integer division does the rounding: 57 gives 50, 9 gives 0 and 100 stays 100.
        return level / 10 * 10;
    }

    // a system property of the device, null when unset
    static String readProperty(Context context, String key) {
        try {
            // SystemProperties is reached by reflection, because it is not public API; any failure
            // there, such as the class being absent, gives null.
            String value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            // An unset property comes back as the empty string, so that is mapped to null as well.
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }

    static boolean isDeveloperModeOpen() {
        try {
            // A missing setting reads as 0, which means off.
            return Settings.Global.getInt(AppContextHolder.getContext().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
