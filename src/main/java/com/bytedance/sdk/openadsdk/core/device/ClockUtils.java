package com.bytedance.sdk.openadsdk.core.device;

import java.util.TimeZone;

class ClockUtils {

    // the device's time zone
    static String getTimeInfo() {
        // An ID such as "Europe/Paris", not an offset.
        return TimeZone.getDefault().getID();
    }
}
