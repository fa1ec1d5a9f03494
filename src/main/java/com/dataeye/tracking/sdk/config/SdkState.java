package com.dataeye.tracking.sdk.config;

import android.content.Context;

public class SdkState {

    // when set, device ids (mac, IMEIs, android id) are not collected and stay empty
    public static boolean skipDeviceIds = false;
    // when set, the app id is kept in memory only, not in the preferences
    public static boolean memoryOnlyAppId = false;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SdkState.context = context;
    }
}
