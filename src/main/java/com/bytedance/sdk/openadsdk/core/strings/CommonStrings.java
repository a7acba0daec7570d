// Stand-in for a string pool that hides the library's strings: decode(String) gives its argument back as it is.
package com.bytedance.sdk.openadsdk.core.strings;

public class CommonStrings {

    public static String decode(String value) {
        return value;
    }
}
