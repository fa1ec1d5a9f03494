/*
 * Robolectric tests of the SDK's util classes, each case driving real calls and checking the
 * visible effects: the permission request and its callback, the channel read from an apk entry and
 * kept per version code, the Cache preferences, the ciphers and MD5, JSON key filtering and device
 * values, LogUtil's debug switch, and HTTP posts against a local server. Static singletons and
 * flags carry over between cases, so set() clears private static fields by reflection before a
 * case relies on them. SDKZY's config is set back to null at the end of the logging case.
 */
package com.landeza.integrate.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.landeza.integrate.network.HttpConnectionUtil.HttpMethod.POST;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.callback.RequestPermissionCallback;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.network.HttpConnectionUtil.HttpConnectionCallback;
import com.sun.net.httpserver.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.util.*;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Robolectric's application; permissions granted through its shadow also hold for activities
     * built later in the same case.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Static state outlives a test: each case resets what it uses.
    private static void set(Class<?> c, Object target, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on c itself, not inherited ones; target is
        // null for static fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void permissionsMissingAskedAllGrantedSkipped() throws Exception {
        set(PermissionHandler.class, null, "hasAllPermission", false);
        // A one-slot array, so the anonymous callback can count calls to onClose.
        final int[] closed = {0};
        RequestPermissionCallback cb = new RequestPermissionCallback() {
            @Override public void onClose() { closed[0]++; }
        };
        Activity activity = activity();
        // With hasAllPermission false and nothing granted, a request with code 1001 for three
        // permissions is expected, and showPermission stays true until the result arrives.
        PermissionHandler.requestPermission(activity, cb);
        assertTrue(ConstantUtil.showPermission);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertEquals(3, asked.requestedPermissions.length);
        // The result is delivered twice, yet onClose must run only once and showPermission must be
        // cleared.
        PermissionHandler.onRequestPermissionsResult(1001);
        PermissionHandler.onRequestPermissionsResult(1001);
        assertEquals(1, closed[0]);
        assertFalse(ConstantUtil.showPermission);

        // Once all three permissions are granted, a fresh activity should get no request at all.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity granted = activity();
        // Preset to true to prove that the granted path clears it and still calls onClose, taking
        // the count to 2.
        ConstantUtil.showPermission = true;
        PermissionHandler.requestPermission(granted, cb);
        assertFalse(ConstantUtil.showPermission);
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals(2, closed[0]);
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a temp zip holding one empty entry, so the channel can only come from the entry's
     * name.
     */
    private static String zip(String entry) throws Exception {
        File f = File.createTempFile("apk", ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry(entry));
        out.close();
        return f.getPath();
    }

    @Test
    public void channelFromApkKeptPerVersion() throws Exception {
        set(ChannelUtil.class, null, "cachedChannel", null);
        // Points the app at the temp zip; the entry "bfchannel_xiaomi" is expected to give the
        // channel "xiaomi".
        app.getApplicationInfo().sourceDir = zip("bfchannel_xiaomi");
        assertEquals("xiaomi", ChannelUtil.getChannel(app));
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Reading the channel stores the current version code under cztchannel_version in the
        // default preferences.
        assertEquals(version, PreferenceManager.getDefaultSharedPreferences(app).getInt("cztchannel_version", -1));

        // Another apk without the entry: the kept channel of this version wins.
        set(ChannelUtil.class, null, "cachedChannel", null);
        app.getApplicationInfo().sourceDir = zip("classes.dex");
        assertEquals("xiaomi", ChannelUtil.getChannel(app, "def"));
        // Kept for another version: nothing in the apk, so the default.
        set(ChannelUtil.class, null, "cachedChannel", null);
        // commit writes synchronously, so the next getChannel already sees the mismatched version.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("cztchannel_version", version + 1).commit();
        assertEquals("def", ChannelUtil.getChannel(app, "def"));
        assertEquals("Integrate SDK", ChannelUtil.getAppName(app));
    }

    @Test
    public void cacheKeepsValuesInZyInfo() throws Exception {
        set(Cache.class, null, "preferences", null);
        set(Cache.class, null, "editor", null);
        // With both fields cleared, getInstance(app) sets them up again. The later
        // getInstance(null) calls still work because those fields are already set.
        Cache.getInstance(app).put("uid", "u-1");
        Cache.getInstance(app).put("agreed", true);
        assertEquals("u-1", app.getSharedPreferences("zy_info", 0).getString("uid", null));
        assertTrue(app.getSharedPreferences("zy_info", 0).getBoolean("agreed", false));
        assertEquals("u-1", Cache.getInstance(null).get("uid"));
        assertTrue(Cache.getInstance(null).get("agreed", false));
    }

    @Test
    public void encryptAndDigestsRoundTrip() {
        // Mixes Chinese text, spaces and symbols so the round trip covers more than ASCII.
        String text = "登录 user=张三&pwd=a1!";
        String secret = Encrypt.encrypt(text);
        assertNotEquals(text, secret);
        assertEquals(text, Encrypt.decrypt(secret));
        // convertMD5 applied twice must give back its input.
        assertEquals(text, CryptogramUtil.convertMD5(CryptogramUtil.convertMD5(text)));
        // The standard MD5 of "abc", expected as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptogramUtil.encryptMD5("abc"));
    }

    @Test
    public void jsonAllowedKeysAndDeviceValues() throws Exception {
        // "password" is not an allowed login key and is dropped, so only userId remains and the
        // length is 1.
        JSONObject login = new JSONObject(JsonUtil.getLoginJson()
                .setValue(JsonUtil.USERID, "u1").setValue("password", "x").toString());
        assertEquals("u1", login.getString("userId"));
        assertEquals(1, login.length());

        // Model, ANDROID_ID, permission and device id are all shadowed, so the expected device
        // values are fixed.
        ShadowBuild.setModel("Pixel T");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = activity();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("8600001");
        SDKZY.getInstance().setContext(activity);
        // The simple and the detail JSON must both carry the same four values.
        for (JSONObject json : new JSONObject[]{JsonUtil.getDeviceSimpleJson(), JsonUtil.getDeviceDetailJson()}) {
            assertEquals("Pixel T", json.getString("model"));
            assertEquals("android" + Build.VERSION.RELEASE, json.getString("operatorOs"));
            assertEquals("8600001", json.getString("deviceNo"));
            assertEquals("a1b2c3", json.getString("androidId"));
        }
    }

    @Test
    public void logUtilFollowsIsDebug() throws Exception {
        set(SDKZY.class, SDKZY.getInstance(), "config", null);
        ShadowLog.clear();
        LogUtil.e("err");
        LogUtil.d("dbg");
        assertEquals(1, ShadowLog.getLogsForTag("INTEGRATESDK").size());
        assertEquals("err", ShadowLog.getLogsForTag("INTEGRATESDK").get(0).msg);

        set(SDKZY.class, SDKZY.getInstance(), "config",
                new SDKConfigData(Collections.singletonMap("isDebug", "true")));
        LogUtil.d("dbg");
        assertEquals("dbg", ShadowLog.getLogsForTag("INTEGRATESDK").get(1).msg);
        set(SDKZY.class, SDKZY.getInstance(), "config", null);
    }

    @Test
    public void httpPostAndFault() throws Exception {
        // Slots: 0 for the completion text plus the custom tag, 1 for a fault, 2 for the request
        // as the server saw it.
        final String[] got = new String[3];
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override public void handle(HttpExchange ex) throws IOException {
                // The "\\A" delimiter reads the whole body as a single token, and it is
                // URL-decoded so the Chinese value can be compared as plain text.
                got[2] = ex.getRequestMethod() + " " + URLDecoder.decode(
                        new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
                // /api answers 200 and any other path answers 404, each with the two-byte body
                // "ok".
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/api") ? 200 : 404, 2);
                ex.getResponseBody().write("ok".getBytes());
                ex.close();
            }
        });
        server.start();
        HttpConnectionCallback cb = new HttpConnectionCallback() {
            @Override public void onComplete(String answer, Object custom) { got[0] = answer + "|" + custom; }
            @Override public void onFault() { got[1] = "fault"; }
        };
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("name", "张三");
        form.put("level", 5);
        try {
            // The assertions run right after each call, so the callback is expected to have fired
            // by the time syncConnect returns.
            HttpConnectionUtil.syncConnect("http://127.0.0.1:" + server.getAddress().getPort() + "/api",
                    form, POST, "tag", cb);
            // The LinkedHashMap keeps name before level, so the form body has a fixed order.
            assertEquals("POST name=张三&level=5", got[2]);
            assertEquals("ok|tag", got[0]);
            assertNull(got[1]);
            // A 404 must reach onFault even though a body is sent.
            HttpConnectionUtil.syncConnect("http://127.0.0.1:" + server.getAddress().getPort() + "/gone",
                    form, POST, null, cb);
            assertEquals("fault", got[1]);
        } finally {
            server.stop(0);
        }
        // Cleared so the refused-connection case below must set the fault again.
        got[1] = null;

        // The port is bound and then freed, so nothing should be listening on it and the
        // connection is expected to fail.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        HttpConnectionUtil.syncConnect("http://127.0.0.1:" + port + "/", form, POST, null, cb);
        assertEquals("fault", got[1]);
    }
}
