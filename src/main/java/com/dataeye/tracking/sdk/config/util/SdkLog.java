package com.dataeye.tracking.sdk.config.util;

import android.util.Log;

public class SdkLog {

    private static final String TAG = "DataEye";

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
