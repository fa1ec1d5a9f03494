/*
 * Writes to the Android log under the tag "INTEGRATESDK", gated by the "isDebug" value in SDKZY's
 * SDK params. Debug, info, warn and verbose messages print only when the params exist and that
 * value parses as true. Error messages also print when no params are set yet.
 */
package com.landeza.integrate.util;

import android.util.Log;

import com.landeza.integrate.api.SDKZY;

public class LogUtil {
    private static final String TAG = "INTEGRATESDK";
    public static void d(String message) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so null or any other
        // text suppresses the message.
        if (SDKZY.getInstance().getSDKParams() != null &&
                Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug")))

            Log.d(TAG, message);
    }

    public static void e(String message) {
        // Errors logged before the params are available always print.
        if (SDKZY.getInstance().getSDKParams() == null) {
            Log.e(TAG, message);
        } else {
            if (Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug")))
                Log.e(TAG, message);
        }
    }

    public static void i(String message) {
        if (SDKZY.getInstance().getSDKParams() != null &&
                Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug")))
            Log.i(TAG, message);
    }

    public static void w(String message) {
        if (SDKZY.getInstance().getSDKParams() != null &&
                Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug")))
            Log.w(TAG, message);
    }

    public static void v(String message) {
        if (SDKZY.getInstance().getSDKParams() != null &&
                Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug")))
            Log.v(TAG, message);
    }

}
