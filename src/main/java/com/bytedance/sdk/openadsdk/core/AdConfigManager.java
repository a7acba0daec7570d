// Stand-in: the SDK that loads the ad configuration is not part of this library, so its state stays 0, not loaded.
package com.bytedance.sdk.openadsdk.core;

public class AdConfigManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return 0;
    }
}
