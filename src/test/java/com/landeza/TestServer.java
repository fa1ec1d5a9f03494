package com.landeza;

import com.landeza.stubserver.SdkServer;

/**
 * Starts the one SDK server (stubs/server.properties, at the config's logUrl) the tests share, kept in the
 * system properties; one started under another Robolectric class loader is replaced.
 */
public final class TestServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18088;
    private static final String KEY = TestServer.class.getName() + ".server";

    public static synchronized SdkServer start() {
        Object running = System.getProperties().get(KEY);
        if (running instanceof SdkServer) {
            return (SdkServer) running;
        }
        try {
            if (running != null) {
                running.getClass().getMethod("stop").invoke(running);
            }
            SdkServer server = new SdkServer(SdkServer.load("stubs/server.properties"));
            server.start(HOST, PORT);
            System.getProperties().put(KEY, server);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the SDK server on " + HOST + ":" + PORT, e);
        }
    }
}
