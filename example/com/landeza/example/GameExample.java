package com.landeza.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.integrate.SplashActivity;
import com.landeza.integrate.bean.PayParams;
import com.landeza.stubserver.SdkServer;
import com.welretia.channel.zhangyu.ZhangyuUser;
import com.welretia.sdk.WelretiaSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example: a game and a channel host on Robolectric, against the server replacement on 127.0.0.1.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(SdkServer.load("stubs/server.properties"));
        server.start("127.0.0.1", 18088);
        try {
            // the game's launcher starts the splash, which opens the game's activity
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Intent gameIntent = shadowOf(splash).getNextStartedActivity();
            GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();

            game.initSdk();
            await(() -> GameActivity.EVENTS, "initSuccess");
            game.login();
            typeAndLogin(game, "player1", "secret1");
            await(() -> GameActivity.EVENTS, "loginSuccess");
            PayParams payParams = new PayParams();
            payParams.setProductId("gem60");
            payParams.setProductName("60 gems");
            payParams.setMoney(600);
            payParams.setServerId("s1");
            payParams.setServerName("Server 1");
            payParams.setRoleId("r1");
            payParams.setRoleName("Hero");
            payParams.setRoleLevel("10");
            payParams.setOrderId("game-order-1");
            payParams.setrExInfo("cp-info");
            payParams.setNotifyUrl("http://127.0.0.1:18088/notify");
            game.startPay(payParams);
            await(() -> GameActivity.EVENTS, "paySuccess");
            game.exit();
            await(() -> GameActivity.EVENTS, "didExit");

            // the channel host loads the plug-in on its activity
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
            WelretiaSDK.getInstance().setContext(hostActivity);
            ZhangyuUser user = new ZhangyuUser(hostActivity);
            await(GameExample::hostLog, "onChannelInitialized");
            user.login();
            typeAndLogin(hostActivity, "player2", "secret2");
            await(GameExample::hostLog, "onChannelLogin");
            for (String line : hostLog()) {
                System.out.println("[host] " + line);
            }
        } finally {
            server.stop();
        }
    }

    /** What the host's stand-in logged so far. */
    static List<String> hostLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelretiaSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Runs the main looper until a line starting with the prefix arrives (the dialogs take a second). */
    static void await(Supplier<List<String>> lines, String prefix) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : lines.get()) {
                if (line.startsWith(prefix)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + " in " + lines.get());
    }

    /** Types a user id and a password into the simulated channel's login screen and presses its button. */
    static void typeAndLogin(Activity from, String userId, String password) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        SimulateLoginActivity login = Robolectric.buildActivity(SimulateLoginActivity.class, intent).setup().get();
        List<View> views = new ArrayList<View>();
        collect(login.getWindow().getDecorView(), views);
        ((EditText) views.get(0)).setText(userId);
        ((EditText) views.get(1)).setText(password);
        views.get(2).performClick();
    }

    static void collect(View view, List<View> into) {
        if (view instanceof EditText || view instanceof Button) {
            into.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
