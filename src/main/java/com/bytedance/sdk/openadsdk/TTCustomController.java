package com.bytedance.sdk.openadsdk;

/**
 * Handed in by the app to restrict what the library reads; each permission is granted unless the app overrides it.
 */
public abstract class TTCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
