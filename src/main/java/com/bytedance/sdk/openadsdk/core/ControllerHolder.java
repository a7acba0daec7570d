package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class ControllerHolder {

    // set by the app; null lets the library read everything
    public static TTCustomController customController;
}
