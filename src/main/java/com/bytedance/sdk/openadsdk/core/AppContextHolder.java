package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class AppContextHolder {

    /**
     * Volatile so a Context set on one thread is seen by readers on other threads.
     */
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    // the app hands in its application Context before it calls the library
    public static void setContext(Context appContext) {
        context = appContext;
    }
}
