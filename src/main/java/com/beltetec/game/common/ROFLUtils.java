/*
 * Writes log lines under the ROFL tag: errorLog always writes, while debugLog writes only after
 * setDebug has set the shared static flag, which starts false.
 */
package com.beltetec.game.common;

import android.util.Log;

public class ROFLUtils {
    private static final String TAG = "ROFL";

    private static boolean debug;

    public static void setDebug(boolean debug) {
        ROFLUtils.debug = debug;
    }

    // Logged only while the manifest's "beltetec.debug" is on.
    public static void debugLog(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void errorLog(String message) {
        Log.e(TAG, message);
    }
}
