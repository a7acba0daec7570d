/*
 * Saves strings to the app's "tt_global_settings" preferences together with the time of the write,
 * and reads each one back only while it is fresh enough. It also hands out the app's
 * TTCustomController from ControllerHolder. Both static methods need AppContextHolder's Context to
 * be set first; without it prefs() throws, and the catch makes the write do nothing and the read
 * return null.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class GlobalSettingsManager {

    private static final String PREFS_NAME = "tt_global_settings";
    private static final String SAVED_AT_SUFFIX = "_saved_at";
    private static final GlobalSettingsManager INSTANCE = new GlobalSettingsManager();

    public static GlobalSettingsManager getInstance() {
        return INSTANCE;
    }

    public TTCustomController getCustomController() {
        return ControllerHolder.customController;
    }

    public static void putString(String key, String value) {
        try {
            // The write time goes under key + "_saved_at" in the same edit, so getString can
            // measure the age of the last value written; apply() returns before the disk write
            // finishes.
            prefs().edit().putString(key, value).putLong(key + SAVED_AT_SUFFIX, System.currentTimeMillis()).apply();
        } catch (Throwable e) {
        }
    }

    // the value saved under key while it is younger than maxAgeMillis, else null
    public static String getString(String key, long maxAgeMillis) {
        try {
            SharedPreferences prefs = prefs();
            // A key that was never saved reads as saved at time 0, so it counts as fresh only when
            // maxAgeMillis is larger than the current time. The check is strict: with a two-day
            // limit of 172800000 ms, a read exactly 172800000 ms after the save gives null.
            if (System.currentTimeMillis() - prefs.getLong(key + SAVED_AT_SUFFIX, 0L) < maxAgeMillis) {
                return prefs.getString(key, null);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
