// Stand-in for a string pool that hides the library's strings: decode(String) gives its argument back as it is.
package com.bytedance.sdk.openadsdk.core.strings;

public class SystemStrings {

    public static String decode(String value) {
        return value;
    }

    public static class Secondary {

        public static String decode(String value) {
            return value;
        }
    }
}
