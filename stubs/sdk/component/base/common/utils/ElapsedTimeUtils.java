// Stand-in for the base library's clock helper: the time since boot.
package sdk.component.base.common.utils;

import android.os.SystemClock;

public class ElapsedTimeUtils {

    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
