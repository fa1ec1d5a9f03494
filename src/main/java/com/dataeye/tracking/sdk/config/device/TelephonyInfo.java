package com.dataeye.tracking.sdk.config.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.config.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class TelephonyInfo {

    // the IMEI of each slot that has one; empty without READ_PHONE_STATE
    public static List<String> getImeiList(Context context) {
        List<String> imeiList = new ArrayList<String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return imeiList;
        }
        try {
            int count = tm.getPhoneCount();
            for (int slot = 0; slot < count; slot++) {
                String imei = tm.getImei(slot);
                if (!TextUtils.isEmpty(imei) && !imeiList.contains(imei)) {
                    imeiList.add(imei);
                }
            }
        } catch (SecurityException e) {
            SdkLog.warn("getImeiList needs READ_PHONE_STATE: " + e.getMessage());
        }
        return imeiList;
    }
}
