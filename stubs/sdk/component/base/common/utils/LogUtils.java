// Stand-in for the base library's logger: writes to android.util.Log.
package sdk.component.base.common.utils;

import android.util.Log;

public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
