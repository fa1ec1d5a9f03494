/*
 * Reads the model, OS, device id, MAC and Android id on demand. The last three go through
 * DeviceUtil, using the context taken from SDKZY.
 */
package com.landeza.integrate.helper;

import android.app.Activity;
import android.os.Build;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.util.DeviceUtil;

/**
 * The device's values, read from the context that SDKZY holds.
 */
public class DeviceInfo {

    /**
     * The context is read once, when the object is built, so later changes to SDKZY's context do
     * not reach this instance.
     */
    private final Activity context = SDKZY.getInstance().getContext();

    public String getModel() {
        return Build.MODEL;
    }

    public String getOperatorOs() {
        // There is no separator between the parts: a release of 9 yields "android9".
        return "android" + Build.VERSION.RELEASE;
    }

    public String getDeviceNo() {
        return DeviceUtil.getDeviceId(context);
    }

    public String getLocalMac() {
        return DeviceUtil.getLocalMacAddress(context);
    }

    public String getAndroidId() {
        return DeviceUtil.getAndroidId(context);
    }
}
