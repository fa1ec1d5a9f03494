package com.dataeye.tracking.sdk.config.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.config.util.SdkLog;

import java.net.NetworkInterface;

public class DeviceInfo {

    // what Android 6+ answers instead of the real address
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                String mac = info != null ? info.getMacAddress() : null;
                if (!TextUtils.isEmpty(mac) && !HIDDEN_MAC.equals(mac)) {
                    return mac;
                }
            }
        } catch (Exception e) {
            SdkLog.warn("getMac from WifiManager failure: " + e);
        }
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] addr = ni != null ? ni.getHardwareAddress() : null;
            if (addr != null && addr.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : addr) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            SdkLog.warn("getMac from NetworkInterface failure: " + e);
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
