package com.landeza.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game's activity, which SplashActivity opens: it forwards its lifecycle to the SDK and
 * prints each callback as it arrives.
 */
public class GameActivity extends Activity {

    /** The callbacks' lines, in the order they arrived. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<String>();

    static void print(String line) {
        EVENTS.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKZY.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKZY.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKZY.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKZY.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKZY.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void initSdk() {
        ZYSDK.initSDK(this, new GameInitCallBack() {
            public void initSuccess() { print("initSuccess"); }
            public void initFail() { print("initFail"); }
        });
    }

    public void login() {
        ZYSDK.login(this, "", new GameLoginCallBack() {
            public void loginSuccess(LoginResult result) {
                print("loginSuccess userId=" + result.getUserId() + " token=" + result.getToken());
            }
            public void loginFail() { print("loginFail"); }
            public void loginCancel() { print("loginCancel"); }
        });
    }

    public void startPay(PayParams payParams) {
        SDKZY.getInstance().startPay(this, payParams, new GameNewPayCallBack() {
            public void payTransactionId(String transactionId) { print("payTransactionId " + transactionId); }
            public void paySuccess(PayParams params) { print("paySuccess"); }
            public void payFail() { print("payFail"); }
            public void payCancel() { print("payCancel"); }
        });
    }

    public void exit() {
        SDKZY.getInstance().exit(this, new GameExitCallBack() {
            public void didExit() { print("didExit"); }
            public void exitFail() { print("exitFail"); }
        });
    }
}
