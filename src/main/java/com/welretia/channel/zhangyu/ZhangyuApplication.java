/*
 * Adapts the ZApplication base class to the IApplicationListener proxy hooks: the proxy create
 * hook forwards to the base onCreate, while the configuration-change and attach-base-context hooks
 * do nothing.
 */
package com.welretia.channel.zhangyu;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.welretia.sdk.IApplicationListener;
import com.landeza.integrate.ZApplication;

public class ZhangyuApplication extends ZApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        Log.d("ZhangyuSDK", "Applcaiton -> onCreate");
        onCreate();
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }
}
