// Stand-in: the SDK that loads the app configuration is not part of this library, so its state stays 0, not loaded.
package com.bytedance.sdk.openadsdk.core;

public class AppConfigManager {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return 0;
    }
}
