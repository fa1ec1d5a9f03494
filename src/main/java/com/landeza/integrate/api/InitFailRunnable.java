/*
 * Runnable that SDKZY.initFail posts to the UI thread; it reports a failed initialisation through
 * the init callback's initFail.
 */
package com.landeza.integrate.api;

import com.landeza.integrate.callback.GameInitCallBack;

class InitFailRunnable implements Runnable {

    final SDKZY sdk;
    final GameInitCallBack callback;

    InitFailRunnable(SDKZY sdk, GameInitCallBack back) {
        this.sdk = sdk;
        this.callback = back;
    }

    @Override
    public void run() {
        callback.initFail();
    }
}
