package com.landeza.integrate.callback;

public interface GameAntiAddictionCallBack {

    /**
     * The channel's answer to the anti-addiction query.
     */
    void antiAddictionResult(String result);
}
