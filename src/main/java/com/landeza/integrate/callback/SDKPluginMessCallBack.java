package com.landeza.integrate.callback;

public interface SDKPluginMessCallBack {

    /**
     * The channel's answer to a plug-in message.
     */
    void pluginMessResult(String result);
}
