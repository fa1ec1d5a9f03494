// Stand-in for the Welretia host SDK (com.welretia.sdk.WelretiaSDK) that loads channel plug-ins:
// only the members the Zhangyu plug-in calls, plus setContext for the host's part.
package com.welretia.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WelretiaSDK {

    private static final String TAG = "WelretiaSDK";

    private static final WelretiaSDK instance = new WelretiaSDK();

    private Activity context;
    private final SDKParams sdkParams = new SDKParams();

    public static WelretiaSDK getInstance() {
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Bundle getMetaData() {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaData", e);
            return null;
        }
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onChannelInitialized() {
        Log.d(TAG, "onChannelInitialized");
    }

    public void onChannelInitializeFailed(String msg) {
        Log.d(TAG, "onChannelInitializeFailed: " + msg);
    }

    public void onChannelLogin(UserInfo userInfo) {
        Log.d(TAG, "onChannelLogin: " + userInfo);
    }

    public void onChannelLoginFailed(String msg) {
        Log.d(TAG, "onChannelLoginFailed: " + msg);
    }
}
