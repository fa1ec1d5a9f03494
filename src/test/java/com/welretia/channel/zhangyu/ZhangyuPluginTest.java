package com.welretia.channel.zhangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;

import com.landeza.TestServer;
import com.landeza.LoginScreen;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.helper.UserManager;
import com.welretia.sdk.WelretiaSDK;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZhangyuPluginTest {

    Activity activity;
    ZhangyuUser user;

    /** The host's part. */
    @Before
    public void initPlugin() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        WelretiaSDK.getInstance().setContext(activity);
        user = new ZhangyuUser(activity);
        awaitLog("WelretiaSDK", "onChannelInitialized");
    }

    /** Idles the main looper until tag logs a line starting with prefix. */
    static String awaitLog(String tag, String prefix) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        fail("no log " + tag + ": " + prefix);
        return null;
    }

    static int count(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelretiaSDK")) {
            n += item.msg.startsWith(msg) ? 1 : 0;
        }
        return n;
    }

    /** The dialog's background step (Robolectric's sleep ends at once) waits behind hold while fail is pressed. */
    static void failWhileBackgroundWaits(Runnable start) throws InterruptedException {
        final CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        start.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hold.countDown();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initStartsJgsdkWithTheMetaDataKeyAndReportsFailure() throws Exception {
        assertTrue(awaitLog("JGSDK", "onCreate").endsWith("appKey=zy-demo-appkey"));
        failWhileBackgroundWaits(() -> new ZhangyuUser(activity)); // 失败的回调
        assertEquals(1, count("onChannelInitializeFailed: init fail"));
        assertEquals(1, count("onChannelInitialized"));
    }

    void loginOnScreen(String uid) {
        user.login();
        LoginScreen.submit(activity, uid, "secret");
    }

    @Test
    public void loginReportsTheServersUserToTheHost() throws Exception {
        TestServer.start();
        final String uid = "zy-plugin-" + System.nanoTime();
        loginOnScreen(uid);
        String line = awaitLog("WelretiaSDK", "onChannelLogin");
        String userId = UserManager.getInstance().getUserId();
        String token = UserManager.getInstance().getToken();
        assertTrue(userId.matches("1\\d{5}"));
        assertTrue(line, line.startsWith("onChannelLogin: UserInfo{userId=" + userId + ", "));
        assertTrue(line, line.endsWith(", token=" + token + "}"));

        failWhileBackgroundWaits(() -> loginOnScreen(uid));
        assertEquals(1, count("onChannelLoginFailed: login fail"));
        assertEquals(0, count("onChannelInitializeFailed"));
        // the server still answers (a new token), but the host hears no second login
        long deadline = System.currentTimeMillis() + 8000;
        while (token.equals(UserManager.getInstance().getToken()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(token.equals(UserManager.getInstance().getToken()));
        assertEquals(1, count("onChannelLogin:"));
    }

    @Test
    public void supportsOnlyLoginAndPassesExit() throws Exception {
        assertTrue(user.isSupportMethod("login"));
        assertFalse(user.isSupportMethod("pay"));
        user.exit();
        awaitLog("ZhangyuSDK", "exit");
    }

    @Test
    public void applicationHandsItselfToTheSdk() throws Exception {
        ZhangyuApplication application = new ZhangyuApplication();
        application.onProxyCreate();
        Field field = SDKZY.class.getDeclaredField("application");
        field.setAccessible(true);
        assertSame(application, field.get(SDKZY.getInstance()));
    }
}
