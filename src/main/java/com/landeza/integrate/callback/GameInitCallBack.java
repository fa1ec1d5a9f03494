/*
 * The game's listener for SDK init, which SDKHelper tells of success or failure.
 */
package com.landeza.integrate.callback;

public interface GameInitCallBack {

    void initSuccess();

    void initFail();
}
