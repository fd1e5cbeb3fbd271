/*
 * Reads the device's SDK level fresh on each call; nothing is cached.
 */
package sdk;

import android.os.Build;

public final class SdkLevels {
    private SdkLevels() {
    }

    /**
     * True from Android O (API 26) on.
     */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
