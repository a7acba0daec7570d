package com.bytedance.sdk.openadsdk.core.device;

class RuntimeUtils {

    // the VM's name and version
    static String getRuntimeInfo() {
        // A missing property prints as "null", as in "null null".
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version");
    }
}
