/*
 * Reads total and available RAM in bytes from ActivityManager. Each call fills its own MemoryInfo,
 * so the two figures come from separate reads.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.ActivityManager;
import android.content.Context;

class MemoryInfoUtils {

    static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    // zeros where the memory cannot be read
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // A new object for every call, so a failed read gives its initial zeros rather than the
        // figures of an earlier call.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        } catch (Throwable e) {
        }
        return info;
    }
}
