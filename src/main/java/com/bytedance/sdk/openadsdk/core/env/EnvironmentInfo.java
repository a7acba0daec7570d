/*
 * Builds a JSON object with the keys "debuggable" and "adb_enabled", taken from the app's flags
 * and from the global settings. Both puts share one try, so a failure on the first leaves an empty
 * object, and a failure on the second keeps only "debuggable".
 */
package com.bytedance.sdk.openadsdk.core.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import org.json.JSONObject;

public class EnvironmentInfo {

    // whether the app is debuggable and whether USB debugging is on
    public static JSONObject collect(Context context) {
        JSONObject environment = new JSONObject();
        try {
            environment.put("debuggable", (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            // A missing setting counts as off.
            environment.put("adb_enabled", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0);
        } catch (Throwable e) {
        }
        return environment;
    }
}
