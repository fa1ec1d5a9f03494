package com.landeza.integrate.zylog;

/**
 * The SDK's log: android.util.Log under the caller's tag.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
