package com.landeza.integrate.callback;

/**
 * Told when the player asks the channel to switch account (the float menu).
 */
public interface SDKChangeAccCallBack {

    void doSwitch();
}
