/*
 * Robolectric tests of the simulated channel as reached through SDKZY, checking the name, order
 * and arguments of what each game callback reports. AsyncTask work is queued on a
 * PausedExecutorService, so every simulated dialog stays open until finishDialogs runs the queue
 * and idles the main looper, or until click presses a button on the latest AlertDialog.
 * initTheChannel inits channel "1", lets the init finish and clears its event, so each test starts
 * from an empty list. The login test also needs the shared TestServer and drives
 * SimulateLoginActivity through LoginScreen.
 */
package com.landeza.achive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.landeza.LoginScreen;
import com.landeza.TestServer;
import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.BindZoneParams;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.helper.UserManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Filled by the record proxies in call order and compared through List.toString, e.g.
     * "[shareSuccess, likeSuccess]".
     */
    final List<String> events = new ArrayList<String>();
    /**
     * Queued AsyncTask work waits here until runAll, which lets a test press a dialog's button
     * before that dialog's background step reports.
     */
    final PausedExecutorService executor = new PausedExecutorService();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A singleton shared by every test in the run; initTheChannel inits it again before each test.
     */
    SDKZY sdk = SDKZY.getInstance();

    /** A game callback that records each call as "method" or "method(args)". */
    <T> T record(Class<T> type) {
        // The proxy implements only the given interface and returns null from every call.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A method with no parameters gets null args and is recorded by name alone; otherwise
            // the args are appended, e.g. "antiAddictionResult[adult]".
            events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    void finishDialogs() {
        // runAll first lets the background steps end; their results are posted to the main looper,
        // so the idle after it is what delivers them to the callbacks.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void initTheChannel() {
        // Set before initSDK so the init dialog's step is paused too.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        sdk.initSDK(activity, "1", record(GameInitCallBack.class));
        // The init must end before its event is cleared, or its report would land in the test's
        // own list.
        finishDialogs();
        events.clear();
    }

    @Test
    public void eachDialogReportsSuccessAfterItsStep() {
        sdk.share(activity, new ShareParams(), record(GameShareCallBack.class));
        sdk.parise(activity, new PariseParams(), record(GamePariseCallBack.class));
        sdk.invite(activity, new InviteParams(), record(GameInviteCallBack.class));
        sdk.setData(activity, new SubmitExtraDataParams(), record(GameSetDataBack.class));
        sdk.exit(activity, record(GameExitCallBack.class));
        // Nothing is reported while the five steps wait in the executor.
        assertEquals("[]", events.toString());
        finishDialogs();
        // The setData report carries its params, so the expected text uses a fresh
        // SubmitExtraDataParams' toString.
        assertEquals("[shareSuccess, likeSuccess, inviteSuccess, setDataSuccess[" + new SubmitExtraDataParams()
                + "], didExit]", events.toString());
    }

    @Test
    public void failAndCancelButtonsReportInsteadOfSuccess() {
        sdk.share(activity, new ShareParams(), record(GameShareCallBack.class));
        // Each click goes to the dialog the line before opened, since click takes the latest
        // dialog.
        click(DialogInterface.BUTTON_POSITIVE);
        sdk.parise(activity, new PariseParams(), record(GamePariseCallBack.class));
        click(DialogInterface.BUTTON_NEGATIVE);
        sdk.exit(activity, record(GameExitCallBack.class));
        click(DialogInterface.BUTTON_NEGATIVE);
        sdk.setData(activity, new SubmitExtraDataParams(), record(GameSetDataBack.class));
        click(DialogInterface.BUTTON_POSITIVE);
        finishDialogs();
        assertEquals(4, events.size());
        // Traced: share positive gives shareFail, parise negative gives likeCancel, exit negative
        // gives exitFail; none of them reports success after finishDialogs.
        assertEquals("[shareFail, likeCancel, exitFail]", events.subList(0, 3).toString());
        // Only a prefix is checked because the setData failure also carries arguments.
        assertTrue(events.get(3).startsWith("setDatFail"));
    }

    @Test
    public void queriesGetTheSimulatedChannelsAnswer() {
        // These two answer at once, with no dialog step to finish.
        sdk.antiAddiction(activity, record(GameAntiAddictionCallBack.class));
        sdk.onPluginMess(activity, "code-7", record(SDKPluginMessCallBack.class));
        assertEquals("[antiAddictionResult[adult], pluginMessResult[code-7]]", events.toString());
        sdk.setFloatVisible(true);
        assertEquals("setFloatVisible == > true", ShadowToast.getTextOfLatestToast());
        // Its dialog shows until finishDialogs runs the paused step, which closes it.
        SimulateSDK.getInstance().bindZone(activity, new BindZoneParams());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finishDialogs();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginScreenLogsInAndClosesButACancelHoldsTheSuccessBack() throws Exception {
        TestServer.start();
        sdk.login(activity, "", record(GameLoginCallBack.class));
        // The token before login; a change shows that the server has answered.
        String token = UserManager.getInstance().getToken();
        // nanoTime gives a new account name on each run.
        SimulateLoginActivity screen = LoginScreen.submit(activity, "channel-" + System.nanoTime(), "pw");
        // Two fields and the button, the layout LoginScreen.submit relies on.
        assertEquals(3, LoginScreen.form(screen).getChildCount());
        click(DialogInterface.BUTTON_NEGATIVE);
        finishDialogs();
        assertTrue(screen.isFinishing());
        // The server's reply comes off the main thread, so the test polls for up to 15 s until the
        // token changes.
        for (long end = System.currentTimeMillis() + 15000; token.equals(UserManager.getInstance().getToken())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(token.equals(UserManager.getInstance().getToken())); // the server answered
        // Although the server answered, the pressed cancel is the only thing the game hears.
        assertEquals("[loginCancel]", events.toString());
    }
}
