/*
 * Shows what a host app needs before using DeviceInfo: set AppContextHolder's Context, then call
 * the static queries. It asserts nothing, so it passes whatever values come back, unless a call
 * throws.
 */
package example;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The README's example: does the host app's part under Robolectric and prints what a few calls return.
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoExample {

    @Test
    public void printDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This must come before the DeviceInfo calls, since the package's helpers take the Context
        // from AppContextHolder.
        AppContextHolder.setContext(context);
        System.out.println("device type: " + DeviceInfo.getDeviceType(context));
        System.out.println("language tag: " + DeviceInfo.getLanguageTag());
        System.out.println("IPv4 address: " + DeviceInfo.getIpAddress(true));
        System.out.println("screen brightness: " + DeviceInfo.getScreenBrightness());
        // toString(2) indents the JSON by two spaces per level; it can throw JSONException, which
        // is why the method declares throws Exception.
        System.out.println("device info JSON: " + DeviceInfo.buildDeviceInfoJson(context).toString(2));
    }
}
