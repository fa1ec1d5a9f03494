package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.manager.UserComponent;

class InitUserComponentRunnable implements Runnable {

    final SDKZY owner;
    final Activity activity;

    InitUserComponentRunnable(SDKZY sdk, Activity activity) {
        this.owner = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        UserComponent.getInstance().init(activity);
    }
}
