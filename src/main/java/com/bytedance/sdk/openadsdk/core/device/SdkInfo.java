package com.bytedance.sdk.openadsdk.core.device;

public class SdkInfo {

    // the library's version, the same as the pom's
    public static String sdkVersion = "1.0.0";
}
