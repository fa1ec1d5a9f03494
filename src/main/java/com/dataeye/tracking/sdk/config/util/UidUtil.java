package com.dataeye.tracking.sdk.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.config.SdkState;

import java.util.UUID;

public class UidUtil {

    private static String uid;

    // one id for this install: made once, kept in the preferences once PrefsUtil.init has given a context
    public static synchronized String getUid() {
        if (TextUtils.isEmpty(uid)) {
            Context context = SdkState.getContext();
            if (context != null) {
                uid = PrefsUtil.getString(context, "DC_UID", "");
            }
            if (TextUtils.isEmpty(uid)) {
                uid = UUID.randomUUID().toString().replace("-", "");
                if (context != null) {
                    PrefsUtil.putString(context, "DC_UID", uid);
                }
            }
        }
        return uid;
    }
}
