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
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landeza.TestServer;
import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.helper.UserManager;
import com.welretia.sdk.WelretiaSDK;

import java.lang.reflect.Field;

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

    /** The host's part: hands over the activity, grants the permission and creates the plug-in. */
    @Before
    public void initPlugin() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        WelretiaSDK.getInstance().setContext(activity);
        user = new ZhangyuUser(activity);
        awaitLog("WelretiaSDK", "onChannelInitialized");
    }

    /** Idles the main looper until a line starting with prefix is logged under tag (background work really runs). */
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

    static void clickFail() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the simulated dialog's one-second background step end. */
    static void settle() throws InterruptedException {
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initStartsJgsdkWithTheMetaDataKeyAndReportsFailure() throws Exception {
        assertTrue(awaitLog("JGSDK", "onCreate").endsWith("appKey=zy-demo-appkey"));
        new ZhangyuUser(activity);
        clickFail(); // 失败的回调
        awaitLog("WelretiaSDK", "onChannelInitializeFailed: init fail");
        settle();
        assertEquals(2, ShadowLog.getLogsForTag("WelretiaSDK").size()); // no success after the fail button
    }

    void loginOnScreen(String uid, String pwd) {
        user.login();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SimulateLoginActivity screen = Robolectric.buildActivity(SimulateLoginActivity.class, intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(uid);
        ((EditText) form.getChildAt(1)).setText(pwd);
        form.getChildAt(2).performClick();
    }

    @Test
    public void loginReportsTheServersUserToTheHost() throws Exception {
        TestServer.start();
        String uid = "zy-plugin-" + System.nanoTime();
        loginOnScreen(uid, "secret");
        String line = awaitLog("WelretiaSDK", "onChannelLogin");
        String userId = UserManager.getInstance().getUserId();
        assertTrue(userId.matches("1\\d{5}"));
        assertTrue(line, line.startsWith("onChannelLogin: UserInfo{userId=" + userId + ", "));
        assertTrue(line, line.endsWith(", token=" + UserManager.getInstance().getToken() + "}"));
        settle();

        loginOnScreen(uid, "secret");
        clickFail();
        awaitLog("WelretiaSDK", "onChannelInitializeFailed: login fail");
        settle();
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
