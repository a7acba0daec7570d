/*
 * Wraps the "tt_sdk_preferences" file in typed put and get calls. Each put commits with apply(),
 * so it returns at once; reads in the same process see the new value straight away, and the disk
 * write happens later.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    private static final String PREFS_NAME = "tt_sdk_preferences";
    private final SharedPreferences prefs;

    private SharedPreferenceManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // the system keeps one SharedPreferences a file, so each wrapper works on the same one
    public static SharedPreferenceManager getInstance(Context context) {
        return new SharedPreferenceManager(context);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * defaultValue is returned when the key is absent; a key stored as another type throws
     * ClassCastException, as SharedPreferences does.
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
