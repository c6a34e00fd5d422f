/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package cn.alvelix.utils;

import android.util.Log;

public class AlvelixDebugHelper {
    private static final String TAG = "AlvelixDebug";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
