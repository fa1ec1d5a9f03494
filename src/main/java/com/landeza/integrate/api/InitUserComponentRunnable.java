/*
 * Runnable that SDKZY.initSDK and initSuccess post to the UI thread; it runs the user component's
 * activity-bound init step with the stored activity.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.manager.UserComponent;

class InitUserComponentRunnable implements Runnable {

    final SDKZY sdk;
    final Activity activity;

    InitUserComponentRunnable(SDKZY sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        UserComponent.getInstance().init(activity);
    }
}
