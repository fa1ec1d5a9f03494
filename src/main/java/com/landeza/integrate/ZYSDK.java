/*
 * Static entry points. initSDK reads thirdAppId from the asset settings; login passes its
 * arguments on unchanged.
 */
package com.landeza.integrate;

import android.app.Activity;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;

/**
 * Static entry points of the SDK, forwarding to SDKZY.
 */
public class ZYSDK {

    /**
     * getSDKConfigData loads the settings on its first call, so this works even before
     * ComponentFactory.init.
     */
    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        SDKZY.getInstance().initSDK(activity,
                ComponentFactory.getInstance().getSDKConfigData(activity).getValue("thirdAppId"), callBack);
    }

    public static void login(Activity activity, String extra, GameLoginCallBack callBack) {
        SDKZY.getInstance().login(activity, extra, callBack);
    }
}
