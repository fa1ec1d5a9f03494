package com.dataeye.tracking.sdk.config.util;

import android.content.Context;

import com.dataeye.tracking.sdk.config.SdkState;

public class PrefsUtil {

    private static final String PREFS_NAME = "dc.tracking.global.prfrerence";

    public static void init(Context context) {
        if (context != null) {
            SdkState.setContext(context.getApplicationContext());
        }
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
