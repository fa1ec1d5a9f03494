package com.landeza.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.landeza.LoginScreen;
import com.landeza.TestServer;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.stubserver.SdkServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * Synchronized because callbacks may add from other threads while the test thread copies and
     * removes.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final Calls calls = new Calls();
    /**
     * The server TestServer.start shares across tests; tests that stop it must start it again.
     */
    SdkServer server;
    Activity activity;

    class Calls implements GameInitCallBack, GameLoginCallBack, GameNewPayCallBack {
        public void initSuccess() { events.add("initSuccess"); }
        public void initFail() { events.add("initFail"); }
        public void loginSuccess(LoginResult r) { events.add("login " + r.getUserId() + " " + r.getToken()); }
        public void loginFail() { events.add("loginFail"); }
        public void loginCancel() { events.add("loginCancel"); }
        public void payTransactionId(String id) { events.add("order " + id); }
        public void paySuccess(PayParams p) { events.add("paySuccess"); }
        public void payFail() { events.add("payFail"); }
        public void payCancel() { events.add("payCancel"); }
    }

    @Before
    public void initSdk() throws Exception {
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKZY.getInstance().initSDK(activity, "1", calls);
        // Consuming initSuccess leaves each test an empty event list.
        await("initSuccess");
    }

    /** Runs the main looper until done (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The timeout is checked before each idle, so a wait that never ends fails with "timed
        // out" instead of hanging.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the first event starting with the prefix and takes it off the list. */
    String await(String prefix) throws InterruptedException {
        List<String> found = new ArrayList<String>();
        // Works on a copy so other threads can add meanwhile; limit(1) keeps only the first match,
        // peek saves it in found, and anyMatch removes it from the list, which ends the wait. With
        // no match the stream is empty, anyMatch is false and the loop idles again.
        until(() -> new ArrayList<String>(events).stream().filter(e -> e.startsWith(prefix)).limit(1)
                .peek(found::add).anyMatch(events::remove));
        // Holds exactly the one event removed.
        return found.get(0);
    }

    /** Types the account into the channel's login screen and presses its button. */
    void login(boolean switchAccount, String uid, String pwd) {
        if (switchAccount) {
            SDKZY.getInstance().switchAccount(activity, calls);
        } else {
            SDKZY.getInstance().login(activity, "", calls);
        }
        // Either call opens the login screen, which LoginScreen finds as the activity's next
        // started activity.
        LoginScreen.submit(activity, uid, pwd);
    }

    /**
     * An event reads "login <userId> <token>", so "login 42 t9" gives "42".
     */
    static String userId(String login) { return login.split(" ")[1]; }

    static void press(Dialog dialog, int which, String text) {
        // The label is checked first so the test presses the button it names.
        assertEquals(text, ((AlertDialog) dialog).getButton(which).getText().toString());
        ((AlertDialog) dialog).getButton(which).performClick();
    }

    static Dialog nextDialog(Dialog shown) throws InterruptedException {
        // Waits until a dialog newer than the given one is the latest.
        until(() -> ShadowDialog.getLatestDialog() != shown);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A fresh order each call: product gem60, money 6, game order id game-7.
     */
    PayParams payParams() {
        PayParams p = new PayParams();
        p.setProductId("gem60");
        p.setMoney(6);
        p.setOrderId("game-7");
        return p;
    }

    @Test
    public void loginGetsTheServersUserAndRefusesAWrongPassword() throws Exception {
        login(false, "玩家一号", "pw");
        String first = await("login ");
        login(false, "玩家一号", "pw");
        String again = await("login ");
        assertEquals(userId(first), userId(again));
        // The same account keeps its user id, but a new token makes the event text differ.
        assertNotEquals(first, again); // a fresh token
        login(false, "玩家一号", "guess");
        // A wrong password gets the server's refusal as loginFail.
        await("loginFail"); // the server's refusal
        // Every event the test produced has been consumed by await.
        assertEquals("[]", events.toString());
    }

    @Test
    public void noServerABrokenLoginReplyAndARefusedOrderReachTheGame() throws Exception {
        login(false, "fay", "pw");
        await("login ");
        server.stop();
        HttpServer broken = null;
        try {
            login(false, "fay", "pw");
            // With the server stopped, login fails.
            await("loginFail");
            broken = HttpServer.create(new InetSocketAddress(TestServer.HOST, TestServer.PORT), 0);
            broken.createContext("/", ex -> {
                byte[] body = (ex.getRequestURI().getPath().endsWith("login") ? "[]" : "{\"code\":403,\"error_msg\":\"shut\","
                        + "\"data\":{\"transactionId\":\"t1\",\"oExInfo\":\"\",\"channelProduct\":\"p1\"}}").getBytes();
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            broken.start();
            login(false, "fay", "pw");
            await("loginFail");
            // The 403 order reply reaches the game as payFail.
            SDKZY.getInstance().startPay(activity, payParams(), calls);
            await("payFail");
        } finally {
            if (broken != null) {
                broken.stop(0);
            }
            // Runs even when an await times out, so the shared server is back for the next test.
            server.start(TestServer.HOST, TestServer.PORT);
        }
        assertEquals("[]", events.toString());
    }

    @Test
    public void switchAccountLogsInAnotherUser() throws Exception {
        login(false, "bob", "pw");
        String bob = userId(await("login "));
        login(true, "cy", "pw");
        String cy = userId(await("login "));
        assertNotEquals(bob, cy);
        // getLoginResult holds the user of the latest login.
        assertEquals(cy, SDKZY.getInstance().getLoginResult().getUserId());
    }

    @Test
    public void versionCheckOffersTheUpdateGoesOnWhenCurrentAndFailsWithoutServer() throws Exception {
        // Version 1.0.0 is older than the server's, so an update dialog follows the dialog
        // currently shown.
        SDKZY.getInstance().checkVersion(activity, "1.0.0", calls);
        Dialog update = nextDialog(ShadowDialog.getLatestDialog());
        press(update, DialogInterface.BUTTON_NEGATIVE, "停止更新");
        // The stop button ends the check in initFail.
        await("initFail");

        SDKZY.getInstance().checkVersion(activity, "1.0.0", calls);
        update = nextDialog(update);
        press(update, DialogInterface.BUTTON_POSITIVE, "更新游戏");
        until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The update button shows a ProgressDialog and queues the download of the server's 1.0.1
        // package.
        DownloadManager.Request download = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("http://127.0.0.1:18088/download/game-1.0.1.apk", shadowOf(download).getUri().toString());

        SDKZY.getInstance().checkVersion(activity, "1.0.1", calls);
        // The current version passes the check without a dialog.
        await("initSuccess");
        server.stop();
        try {
            SDKZY.getInstance().checkVersion(activity, "1.0.1", calls);
            // With no server, the check fails.
            await("initFail");
        } finally {
            server.start(TestServer.HOST, TestServer.PORT);
        }

        // The download ends: its observer goes, and the install gets the download's content uri.
        Uri downloads = Uri.parse("content://downloads/my_downloads");
        download.setTitle("game"); // the title a device's download manager fills in
        shadowOf(download).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Notifying the downloads uri wakes the SDK's observer, which finds the successful
        // download and shows the install dialog.
        activity.getContentResolver().notifyChange(downloads, null);
        Dialog install = nextDialog(shown);
        // The observer unregisters once the download has ended.
        assertEquals(0, shadowOf(activity.getContentResolver()).getContentObservers(downloads).size());
        press(install, DialogInterface.BUTTON_POSITIVE, "安装");
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The install intent points at the download's content uri, not a file path.
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void orderGetsTheServersTransactionAndPaysThroughTheChannel() throws Exception {
        login(false, "dee", "pw");
        await("login ");
        PayParams params = payParams();
        SDKZY.getInstance().startPay(activity, params, calls);
        String order = await("order ");
        // The order event carries the game's own order id.
        assertEquals("order " + params.getOrderId(), order);
        await("paySuccess");
        // The server's channel product id is written onto the same params object the game passed.
        assertEquals("1001_gem60", params.getChannelProductId());

        LoginResult stranger = new LoginResult();
        stranger.setUserId("no-such-user");
        SDKZY.getInstance().setLoginResult(stranger);
        SDKZY.getInstance().startPay(activity, payParams(), calls);
        // A user the server does not know gets payFail.
        await("payFail");
        assertEquals("[]", events.toString());
    }

    @Test
    public void payOpensTheWebPageTheServerNamesAndToastsWithoutServer() throws Exception {
        Properties settings = SdkServer.load("stubs/server.properties");
        // Naming channel 1001 in wapPayChannels makes this server answer a pay with a web page.
        settings.setProperty("wapPayChannels", "1001");
        SdkServer wapServer = new SdkServer(settings);
        server.stop();
        try {
            wapServer.start(TestServer.HOST, TestServer.PORT);
            SDKZY.getInstance().pay(activity, payParams(), calls);
            until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The page address carries the order id and money from payParams.
            assertEquals("http://127.0.0.1:18088/wapPay?orderId=game-7&money=6", page.getDataString());
            wapServer.stop();
            SDKZY.getInstance().pay(activity, payParams(), calls);
            // With no server, the player gets a toast.
            until(() -> "请检查您的网络连接状态后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopping again covers a failure before the earlier stop; then the shared server
            // returns.
            wapServer.stop();
            server.start(TestServer.HOST, TestServer.PORT);
        }
    }

    @Test
    public void submitExtraDataKeepsTheRoleOnTheServerAndShowsTheChannelDialog() throws Exception {
        login(false, "eve", "pw");
        String eve = userId(await("login "));
        SubmitExtraDataParams role = new SubmitExtraDataParams();
        role.setServerId("s1");
        role.setRoleId("r-eve");
        role.setRoleName("小明");
        SDKZY.getInstance().submitExtraData(activity, role);
        // The ProgressDialog shows right after the call.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("向渠道服务器提交数据", shadowOf(dialog).getMessage().toString());
        Map<String, String> kept = new HashMap<String, String>();
        // The role reaches the server off the main thread, so the test polls server.roles; peek
        // copies the matching role into kept.
        until(() -> server.roles().stream().filter(r -> "r-eve".equals(r.get("roleId"))).peek(kept::putAll).count() > 0);
        // The role is stored under the logged-in user's id.
        assertEquals(eve, kept.get("userId"));
        assertEquals("小明", kept.get("roleName"));
    }
}
