/*
 * Runnable that captures one request's arguments and, when run on the thread started by
 * HttpConnectionUtil.asyncConnect, performs it through syncConnect, so the callback fires on that
 * worker thread.
 */
package com.landeza.integrate.network;

import com.landeza.integrate.network.HttpConnectionUtil.HttpConnectionCallback;
import com.landeza.integrate.network.HttpConnectionUtil.HttpMethod;

import java.util.Map;

final class AsyncConnectTask implements Runnable {

    final String url;
    /**
     * Raw Map, handed unchanged to syncConnect.
     */
    final Map params;
    final HttpMethod method;
    final Object custom;
    final HttpConnectionCallback callback;

    AsyncConnectTask(String url, Map params, HttpMethod method, Object custom, HttpConnectionCallback callback) {
        super();
        this.url = url;
        this.params = params;
        this.method = method;
        this.custom = custom;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpConnectionUtil.syncConnect(url, params, method, custom, callback);
    }

}
