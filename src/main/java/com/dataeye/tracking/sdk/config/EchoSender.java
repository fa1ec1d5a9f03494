package com.dataeye.tracking.sdk.config;

import com.dataeye.tracking.sdk.config.util.SdkLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EchoSender extends Thread {

    private final String url;

    public EchoSender(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        send(url);
    }

    // sends one GET to the echo address; the answer's body is not used
    static void send(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                SdkLog.warn("echo answered " + code);
            }
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                }
                in.close();
            }
        } catch (Exception e) {
            SdkLog.error("echo failure: " + url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
