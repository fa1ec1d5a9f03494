/*
 * Reads device identifiers and the app version, turning failures into fallbacks or empty strings
 * instead of exceptions; getDeviceId chains three sources.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {

    /**
     * The IMEI where the SDK may read it, else the Android id, else an id made once and kept in the
     * zy_info preferences.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This throws SecurityException without the phone-state permission, and the manager
            // may be null where there is no telephony; both cases land in the catch below.
            deviceId = manager.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE, or no phone
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
        }
        // Reached only when both the IMEI and the Android id are empty; the generated id is saved
        // under deviceNo, so later calls return the same value.
        if (TextUtils.isEmpty(deviceId)) {
            Cache cache = Cache.getInstance(context);
            deviceId = cache.get("deviceNo");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUIDGenerator.generatorUUID();
                cache.put("deviceNo", deviceId);
            }
        }
        return deviceId;
    }

    /**
     * The package's versionName, or "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // A package whose versionName is unset returns null here, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null address, or any exception such as a missing wifi manager, yields "".
            String mac = manager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // This may return null; getDeviceId treats that the same as an empty id and moves on to
        // the cache.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
