package com.landeza.integrate;

import android.app.Application;

import com.landeza.integrate.api.SDKZY;

/**
 * The game's Application: hands itself to the SDK.
 */
public class ZApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKZY.getInstance().setApplication(this);
    }
}
