/*
 * Robolectric tests of SDKZY's core: reading the settings through ZYSDK.initSDK, passing SDKHelper
 * reports to the game's callbacks, handing activity lifecycle calls to the channel,
 * SplashActivity's hand-off and wake lock, and the application reference the SDK holds. AsyncTask
 * work is paused on a PausedExecutorService, so a test can press a simulated dialog's button
 * before its background step ends; finishDialogs then runs the queue and idles the main looper so
 * the results reach the callbacks.
 */
package com.landeza.integrate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.landeza.integrate.SplashActivity;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.helper.SDKHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Callback reports in arrival order, compared through List.toString.
     */
    final List<String> events = new ArrayList<String>();

    final GameInitCallBack initCallBack = new GameInitCallBack() {
        public void initSuccess() { events.add("initSuccess"); }
        public void initFail() { events.add("initFail"); }
    };

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void pauseDialogTasks() {
        // Set before each test so the init dialogs' steps queue here.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Lets the simulated dialogs' background steps end, and runs what they post. */
    void finishDialogs() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initReadsTheSettingsAndEndsInTheChannelsAnswer() throws Exception {
        // A new SDKZY reports channel "0" until init reads the settings.
        assertEquals("0", new SDKZY().getCurrChannel());
        ZYSDK.initSDK(activity, initCallBack);
        assertEquals("1", SDKZY.getInstance().getCurrChannel());
        // logUrl from the settings points at the stub server's host and port.
        assertEquals("http://127.0.0.1:18088/", SDKZY.getInstance().getSDKParams().getValue("logUrl"));
        finishDialogs();
        // initSuccess arrives only after finishDialogs lets the dialog's step end.
        assertEquals("[initSuccess]", events.toString());

        SDKZY.getInstance().initSDK(activity, "1", initCallBack);
        click(DialogInterface.BUTTON_POSITIVE); // 失败的回调
        SDKZY.getInstance().initSDK(activity, "1", initCallBack);
        click(DialogInterface.BUTTON_NEGATIVE); // 取消的回调
        finishDialogs();
        // Either button reports initFail, and the paused steps add no initSuccess afterwards.
        assertEquals("[initSuccess, initFail, initFail]", events.toString());
    }

    @Test
    public void helperReportsToTheGamesCallbacksAndSkipsUnsetOnes() {
        SDKZY.getInstance().initSDK(activity, "1", initCallBack);
        finishDialogs();
        SDKZY.getInstance().listenerManager.setLoginCallBack(new GameLoginCallBack() {
            public void loginSuccess(LoginResult r) { events.add("login " + r.getUserId()); }
            public void loginFail() { events.add("loginFail"); }
            public void loginCancel() { events.add("loginCancel"); }
        });
        LoginResult result = new LoginResult();
        result.setUserId("u1");
        // loginSuccess stores the result on the SDK and reports it; assertSame shows it is the
        // same object.
        SDKHelper.loginSuccess(result);
        SDKHelper.loginCancel();
        assertSame(result, SDKZY.getInstance().getLoginResult());
        SDKHelper.submitDataFail(); // the game has no way to set this callback
        // submitDataFail adds nothing, as no callback was set for it.
        assertEquals("[initSuccess, login u1, loginCancel]", events.toString());
    }

    static int windowViews(WindowManager windowManager) {
        // Counts the views added to the window manager, i.e. the windows on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size();
    }

    @Test
    public void channelHearsTheActivityLifecycle() {
        SDKZY.getInstance().initSDK(activity, "1", initCallBack);
        finishDialogs();
        SDKZY.getInstance().listenerManager.setPayCallBack(new GamePayCallBack() {
            public void paySuccess(PayParams p) { events.add("paySuccess"); }
            public void payFail() { events.add("payFail"); }
            public void payCancel() { events.add("payCancel"); }
        });
        WindowManager windowManager = activity.getWindowManager();
        int views = windowViews(windowManager);
        // onResume adds one window, the channel's float.
        SDKZY.getInstance().onResume();
        assertEquals(views + 1, windowViews(windowManager));
        SDKZY.getInstance().onBackPressed();
        assertEquals("渠道端检测到了onBackPressed执行！", ShadowToast.getTextOfLatestToast());
        // The channel reports payCancel to the pay callback for this result.
        SDKZY.getInstance().onActivityResult(1, 1001, null);
        assertEquals("渠道端检测到了onActivityResult执行！", ShadowToast.getTextOfLatestToast());
        assertEquals("[initSuccess, payCancel]", events.toString());
        SDKZY.getInstance().onDestroy();
        // onDestroy removes the window onResume added.
        assertEquals(views, windowViews(windowManager));
        SDKZY.getInstance().onResume(); // a resume after destroy builds the menu again
        assertEquals(views + 1, windowViews(windowManager));
        // Destroys the rebuilt menu so its window does not remain.
        SDKZY.getInstance().onDestroy();
    }

    @Test
    public void splashPlaysItsFramesThenOpensTheGame() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // Only created, so no frames have run and no activity is started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity()); // the frames wait for the screen
        controller.start().resume().visible();
        // Ten seconds of main-looper time let every frame play.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.landeza.example.GameActivity", next.getComponent().getClassName());
        // The splash opens the game's activity and finishes itself.
        assertTrue(splash.isFinishing());

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // A resumed splash holds a wake lock.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        left.pause().stop().destroy(); // left before its frames end
        // Destroying the splash releases the lock even though its frames did not end.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void applicationHandsItselfToTheSdk() throws Exception {
        // The field is read by reflection; the test checks that it holds Robolectric's
        // application.
        Field field = SDKZY.class.getDeclaredField("application");
        field.setAccessible(true);
        assertSame(RuntimeEnvironment.getApplication(), field.get(SDKZY.getInstance()));
    }
}
