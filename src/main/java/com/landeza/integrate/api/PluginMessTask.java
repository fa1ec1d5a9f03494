/*
 * A Runnable that stores the plug-in callback in the SDK's listener manager first and then hands
 * the message to UserComponent, so the callback is in place before the channel handles it.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.manager.UserComponent;

/**
 * Keeps the plug-in callback, then passes the message to the channel.
 */
final class PluginMessTask implements Runnable {

    final SDKZY sdk;
    final SDKPluginMessCallBack callBack;
    final Activity activity;
    final String message;

    PluginMessTask(SDKZY sdk, SDKPluginMessCallBack callBack, Activity activity, String message) {
        this.sdk = sdk;
        this.callBack = callBack;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Must come before setPluginMsg; swapping them would leave any earlier callback in place
        // while the message is handled.
        sdk.listenerManager.setSdkPluginMessCallBack(callBack);
        UserComponent.getInstance().setPluginMsg(activity, message);
    }
}
