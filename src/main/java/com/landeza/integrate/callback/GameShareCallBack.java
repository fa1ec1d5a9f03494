/*
 * The game's share listener, which SDKHelper reports to as success, failure or cancel.
 */
package com.landeza.integrate.callback;

public interface GameShareCallBack {

    void shareSuccess();

    void shareFail();

    void shareCancel();
}
