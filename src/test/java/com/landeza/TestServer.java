package com.landeza;

import com.landeza.stubserver.SdkServer;

/**
 * Starts the one stand-in SDK server (stubs/server.properties, 127.0.0.1:18088, the config's logUrl) that all
 * tests of the JVM share. Robolectric may load this class once per sandbox: the running server is kept in the
 * system properties, and one started by another class loader is stopped and replaced.
 */
public final class TestServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18088;
    private static final String KEY = TestServer.class.getName() + ".server";

    private TestServer() {
    }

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
