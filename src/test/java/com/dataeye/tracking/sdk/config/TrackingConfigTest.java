/*
 * Robolectric tests for how TrackingConfig collects device ids, sends echo reports, and stores the
 * channel, version and app id. setUp starts a local HTTP server on a free port, points echoHost at
 * it, and sets up a device with a wifi MAC, two IMEIs and an Android id. The server pushes every
 * request path into a queue, and nextRequest polls that queue, which is how the tests wait for the
 * async report.
 */
package com.dataeye.tracking.sdk.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dataeye.tracking.sdk.config.util.UidUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackingConfigTest {

    private Application app;
    private HttpServer server;
    /**
     * The server's handler thread and the test thread both use this, which is why it is a blocking
     * queue.
     */
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These static flags and the app id persist between tests in the same process, so they are
        // reset here for each test.
        SdkState.skipDeviceIds = false;
        SdkState.memoryOnlyAppId = false;
        TrackingConfig.appId = "app1";
        // Port 0 lets the OS pick a free port, which is read back below to build echoHost.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            // Status 200 with a length of -1 sends no body; the URI is recorded before the reply.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        TrackingConfig.echoHost = "http://127.0.0.1:" + server.getAddress().getPort();
        // a device with a wifi mac, two IMEIs and an android id
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setImei(0, "111");
        shadowOf(tm).setImei(1, "222");
        // Granted so that reading the IMEIs set above is permitted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "adr9");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String nextRequest() throws InterruptedException {
        // Waits up to ten seconds for the async report; a null result means none arrived, and the
        // assertion fails with that message.
        String uri = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no echo request arrived", uri);
        return uri;
    }

    @Test
    public void prepareTrackingInfoReadsDeviceIdsAndReportsThem() throws Exception {
        TrackingConfig.prepareTrackingInfo(app);
        assertEquals("aa:bb:cc:dd:ee:ff", TrackingConfig.trackingInfo.mac);
        assertEquals("111", TrackingConfig.trackingInfo.imei);
        assertEquals("222", TrackingConfig.trackingInfo.imei2);
        // The query keeps a fixed order (appId, mac, imei, imei2, uid, adrId, type) with values
        // unencoded, so the colons of the MAC appear as they are.
        assertEquals("/echo?appId=app1&mac=aa:bb:cc:dd:ee:ff&imei=111&imei2=222&uid=" + UidUtil.getUid()
                + "&adrId=adr9&type=ADT", nextRequest());
    }

    @Test
    public void skippedDeviceIdsStayEmptyInInfoAndReport() throws Exception {
        SdkState.skipDeviceIds = true;
        TrackingConfig.prepareTrackingInfo(app);
        // Joining the three fields and expecting "" checks that each one is empty rather than
        // null, since a null would print as the text null.
        assertEquals("", TrackingConfig.trackingInfo.mac + TrackingConfig.trackingInfo.imei
                + TrackingConfig.trackingInfo.imei2);
        assertEquals("/echo?appId=app1&mac=&imei=&imei2=&uid=" + UidUtil.getUid() + "&adrId=&type=ADT",
                nextRequest());
    }

    @Test
    public void reportEchoSendsDeviceIdsToEchoHost() throws Exception {
        TrackingConfig.reportEcho(app);
        assertEquals("/echo?appId=app1&mac=aa:bb:cc:dd:ee:ff&imei=111&imei2=222&uid=" + UidUtil.getUid()
                + "&adrId=adr9&type=ADT", nextRequest());
    }

    @Test
    public void initWithChannelKeepsFirstSavedChannel() {
        assertTrue(TrackingConfig.initWithChannel(app, "ch1"));
        // The second call still reports success, yet the channel saved first is the one kept.
        assertTrue(TrackingConfig.initWithChannel(app, "ch2"));
        assertEquals("ch1", TrackingConfig.channel);
        assertEquals("ch1", TrackingConfig.getChannel(app));
        assertEquals("1.0.0", TrackingConfig.appVersion);
    }

    @Test
    public void initWithChannelFailsWithoutChannelOrVersion() {
        assertFalse(TrackingConfig.initWithChannel(app, null));
        // Clearing versionName shows that a missing app version alone makes init fail, even when a
        // channel is given.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;
        assertFalse(TrackingConfig.initWithChannel(app, "ch1"));
    }

    @Test
    public void appIdIsKeptInPrefsOrOnlyInMemory() {
        TrackingConfig.saveAppId(app, "saved");
        TrackingConfig.appId = "memory";
        // With prefs allowed, the saved app id wins over the in-memory field; setting the flag
        // then makes getAppId return the field instead.
        assertEquals("saved", TrackingConfig.getAppId(app));
        SdkState.memoryOnlyAppId = true;
        assertEquals("memory", TrackingConfig.getAppId(app));
    }

    @Test
    public void savedChannelAndVersionAreReadBack() {
        // Before any save, the channel reads as "" while the version falls back to the package's
        // versionName.
        assertEquals("", TrackingConfig.getChannel(app));
        assertEquals("1.0.0", TrackingConfig.getAppVersion(app));
        TrackingConfig.saveChannel(app, "chX");
        TrackingConfig.saveAppVersion(app, "2.5");
        assertSame(app, SdkState.getContext());
        assertEquals("chX", TrackingConfig.getChannel(app));
        assertEquals("2.5", TrackingConfig.getAppVersion(app));
    }

    @Test
    public void loadClassAndSdkVersion() {
        assertSame(String.class, TrackingConfig.loadClass("java.lang.String"));
        // An unknown class name yields null instead of an exception.
        assertNull(TrackingConfig.loadClass("no.such.Clazz"));
        assertEquals("ADT110195", TrackingConfig.getSdkVersion());
    }
}
