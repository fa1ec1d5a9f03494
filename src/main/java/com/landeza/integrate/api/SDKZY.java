/*
 * Central entry point the game calls for init, login, account, payment, sharing and activity
 * lifecycle events. Many calls store the game's callback in the SDKListenerManager and then hand
 * the work to the user, pay or share component, often posted to the UI thread. initSDK must run
 * first: it stores the activity, creates the listener manager and loads the config that
 * getCurrChannel, startPay and setFloatVisible read. Payment runs in stages: startPay creates a
 * server order, then pay stores payParams and asks PayManager for pay ways with mHandler, and
 * SdkMainHandler later reads that stored order on the main thread. checkVersion posts device data
 * to the server, and VersionCheckCallback continues init through initSuccess or initFail.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.GameSubmitDataCallBack;
import com.landeza.integrate.callback.IActivityListener;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.helper.PayManager;
import com.landeza.integrate.helper.UploadServer;
import com.landeza.integrate.manager.PayComponent;
import com.landeza.integrate.manager.SDKListenerManager;
import com.landeza.integrate.manager.ShareComponent;
import com.landeza.integrate.manager.UserComponent;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKZY {

    private final String TAG = "sdk";

    /**
     * Shared instance that getInstance creates on its first call and returns afterwards.
     */
    private static SDKZY instance;

    /**
     * Set by setLoginResult; startPay reads its user id, so a login result must be stored before
     * an order is created.
     */
    private LoginResult loginResult;
    /**
     * Config loaded by initSDK and null until then; getCurrChannel returns "0" in that case.
     */
    private SDKConfigData config;
    private Application application;
    /**
     * Receiver of forwarded activity results and lifecycle calls; each forwarding method does
     * nothing while it is null.
     */
    private IActivityListener activityListener;

    /**
     * Activity from initSDK or setContext; setFloatVisible, startPay's device fields and
     * SdkMainHandler's payment start all use it.
     */
    Activity context;
    /**
     * Created anew by each initSDK call, so callbacks registered before that call are dropped;
     * every method that registers or reads a callback dereferences it and so needs initSDK first.
     */
    SDKListenerManager listenerManager;

    public SDKZY() {
    }

    public static SDKZY getInstance() {
        if (null != instance) {
            return instance;
        }

        instance = new SDKZY();
        return instance;
    }

    /**
     * Order being paid; pay() writes it on the UI thread and SdkMainHandler reads it when
     * PayManager's answer arrives, so a newer pay() call replaces the order the handler will use.
     */
    PayParams payParams;


    /**
     * Bound to the main looper, so the pay-way results that PayManager sends to it are handled on
     * the UI thread whatever thread sends them.
     */
    final Handler mHandler = new SdkMainHandler(this,
            Looper.getMainLooper());

    /**
     * Order matters: the listener manager and its init callback exist before any component starts,
     * the config is read before ComponentFactory.init, and the activity-bound user init comes
     * last.
     */
    public void initSDK(Activity context, final String appId, GameInitCallBack back) {
        LogUtil.e("initSDK");
        this.context = context;

        listenerManager = new SDKListenerManager();
        listenerManager.setInitCallBack(back);
        config = ComponentFactory.getInstance().getSDKConfigData(context);
        ComponentFactory.getInstance().init(context);
        UserComponent.getInstance().init();
        PayComponent.getInstance().init();
        ShareComponent.getInstance().init();

        // Posted rather than called directly, so the activity-bound user init runs on the UI
        // thread even when initSDK is called from another thread.
        context.runOnUiThread(new InitUserComponentRunnable(this, context));
    }

    public void setApplication(Application app) {
        this.application = app;
    }

    /**
     * Before initSDK has loaded the config this returns "0"; after that it returns the SDK_Channel
     * config value.
     */
    public String getCurrChannel() {
        if (config == null)
            return "0";
        return config.getValue("SDK_Channel");
    }

    /**
     * Posts device and version data to the version endpoint; VersionCheckCallback receives the
     * reply and either continues init or shows an update dialog.
     */
    public void checkVersion(final Activity activity, final String gameVersion, final GameInitCallBack back) {
        // A null or empty game version skips the server check and goes straight to the
        // activity-bound user init.
        if (gameVersion == null || "".equals(gameVersion)) {
            UserComponent.getInstance().init(activity);
            return;
        }
        // Reads the config through ComponentFactory for this activity instead of using the field
        // that initSDK sets.
        SDKConfigData sdkConfig = ComponentFactory.getInstance().getSDKConfigData(activity);
        String logUrl = sdkConfig.getValue("logUrl");
        // logUrl is a plain prefix, so its value must end exactly where "api/versionVerify" can
        // follow.
        StringBuffer url = new StringBuffer(logUrl).append("api/versionVerify");
        final String advchannel = sdkConfig.getValue("advChannel");
        final String appKey = sdkConfig.getValue("logKey");
        final String sdkVersion = sdkConfig.getValue("sdkVersion");
        Map<String, Object> params = new HashMap<String, Object>();
        // network is 1 when Wi-Fi is not connected and 0 when it is.
        if (!NetWorkUtil.isWifiConnect(activity))
            params.put("network", 1);
        else
            params.put("network", 0);
        params.put("model", Build.MODEL);
        params.put("source", 1);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil.getDeviceId(activity));
        params.put("apkVersion", DeviceUtil.getVersion(activity));
        params.put("sdkVersion", sdkVersion);
        params.put("gameVersion", gameVersion);
        // Joins the MAC address and the Android id with '#': MAC m and id a give "m#a".
        params.put("device", DeviceUtil.getLocalMacAddress(activity) + "#" + DeviceUtil.getAndroidId(activity));
        params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("appKey", appKey);
        params.put("advChannel", advchannel);
        params.put("advSubChannel", ChannelUtil.getChannel(activity));
        // Sign is the MD5 of gameVersion, advChannel and appKey joined with no separator: version
        // "1.2", channel "c" and key "k" hash the string "1.2ck".
        String sign = CryptogramUtil.encryptMD5(new StringBuffer()
                .append(gameVersion).append(advchannel)
                .append(appKey).toString());
        params.put("sign", sign);
        LogUtil.d(TAG + params.toString());
        // Async POST; the callback keeps this activity and the init callback so it can continue or
        // fail init once the reply arrives.
        HttpConnectionUtil.asyncConnect(url.toString(), params, HttpConnectionUtil.HttpMethod.POST, null, new VersionCheckCallback(this, activity, back));
    }

    /**
     * Runs on the UI thread, and the callback is registered in the same task just before the user
     * component starts, so it is in place before the component can report a result.
     */
    public void login(final Activity activity, final String extra, final GameLoginCallBack loginCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listenerManager.setLoginCallBack(loginCallBack);
                UserComponent.getInstance().login(activity, extra);
            }
        });
    }

    /**
     * Uses the same login callback slot as login, so whichever of the two ran last receives the
     * result.
     */
    public void switchAccount(final Activity activity, final GameLoginCallBack loginCallBack) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listenerManager.setLoginCallBack(loginCallBack);
                UserComponent.getInstance().switchAccount(activity);
            }
        });
    }

    /**
     * Only registers the callback; the activity argument is not used.
     */
    public void changeAccListener(Activity activity, SDKChangeAccCallBack loginCallBack) {
        listenerManager.setChangeAcountCallBack(loginCallBack);
    }

    /**
     * Hands the role data to UploadServer on the calling thread without registering any callback.
     */
    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        UploadServer.enterGame(activity, params);
    }

    /**
     * Registers the set-data callback and calls the user component in one UI-thread task, so the
     * callback is in place first.
     */
    public void setData(final Activity activity, final SubmitExtraDataParams extraDataParams, final GameSetDataBack gameSetDataBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerManager.setSetDataBack(gameSetDataBack);
                UserComponent.getInstance().setData(activity, extraDataParams);
            }
        });
    }

    /**
     * Same pattern as login: the exit callback is registered just before the user component's exit
     * starts on the UI thread.
     */
    public void exit(final Activity activity, final GameExitCallBack exitCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listenerManager.setExitCallBack(exitCallBack);
                UserComponent.getInstance().exit(activity);
            }
        });
    }

    /**
     * Stores the order in the payParams field before asking PayManager for pay ways, because
     * SdkMainHandler reads that field when the answer comes back through mHandler.
     */
    public void pay(final Activity activity, final PayParams payParams, final GamePayCallBack payCallBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                SDKZY.this.payParams = payParams;
                listenerManager.setPayCallBack(payCallBack);
                PayManager.getInstance().getPayWays(mHandler, payParams);
            }
        });
    }

    /**
     * Creates a server order and, on success, continues through pay() with the server's ids; it
     * needs initSDK (config and context) and setLoginResult first. synchronized only serialises
     * building and sending the request, because the reply arrives asynchronously.
     */
    public synchronized void startPay(final Activity activity, final PayParams payParams, final GameNewPayCallBack payCallBack) {
        try {
            SDKConfigData sdkConfig = getInstance().getSDKParams();
            String logUrl = sdkConfig.getValue("logUrl");
            StringBuffer url = new StringBuffer(logUrl);
            url.append("api/order");
            final String appKey = sdkConfig.getValue("logKey");
            final String appSecret = sdkConfig.getValue("logSecret");
            final String channel = sdkConfig.getValue("advChannel");
            Map<String, Object> params = new HashMap<String, Object>();
            // userId comes from the stored login result, not from payParams.
            params.put("userId", loginResult.getUserId());
            params.put("productId", payParams.getProductId());
            params.put("gameZoneId", payParams.getServerId());
            params.put("gameZoneName", payParams.getServerName());
            params.put("roleId", payParams.getRoleId());
            params.put("roleName", payParams.getRoleName());
            params.put("roleLevel", payParams.getRoleLevel());
            params.put("money", payParams.getMoney());
            params.put("appKey", appKey);
            params.put("channel", channel);
            // The device fields use the activity stored in context, not the activity argument.
            params.put("device", DeviceUtil.getLocalMacAddress(context) + "#" + DeviceUtil.getAndroidId(context));
            params.put("deviceNo", DeviceUtil.getDeviceId(context));
            params.put("gameOrderId", payParams.getOrderId());
            params.put("cpPrivateInfo", payParams.getrExInfo());
            // exInfo nests product name, role name, role id, role level and server id as a JSON
            // string inside the form parameters.
            JSONObject json = new JSONObject();
            json.put("goods_name", payParams.getProductName())
                    .put("role_name", payParams.getRoleName())
                    .put("roleId", payParams.getRoleId())
                    .put("roleLevel", payParams.getRoleLevel())
                    .put("serverId", payParams.getServerId());
            params.put("exInfo", json.toString());

            params.put("notifyUrl", payParams.getNotifyUrl());
            // Sign is the MD5 of userId, productId, channel, serverId, roleId, orderId, money,
            // appKey and appSecret joined in that order with no separator; appSecret enters only
            // the hash and is never sent as its own parameter.
            String sign = CryptogramUtil.encryptMD5(new StringBuffer()
                    .append(loginResult.getUserId())
                    .append(payParams.getProductId()).append(channel)
                    .append(payParams.getServerId())
                    .append(payParams.getRoleId())
                    .append(payParams.getOrderId())
                    .append(payParams.getMoney()).append(appKey)
                    .append(appSecret).toString());
            params.put("sign", sign);
            LogUtil.w(TAG + payParams.toString());
            LogUtil.e(TAG + url.toString());

            HttpConnectionUtil.asyncConnect(url.toString(), params,
                    HttpConnectionUtil.HttpMethod.POST, null,
                    new HttpConnectionUtil.HttpConnectionCallback() {
                        // A transport failure reports payFail to the new-pay callback.
                        public void onFault() {
                            Log.e(TAG, "order in client error");
                            payCallBack.payFail();
                        }

                        public void onComplete(String response, Object custom) {
                            Log.i(TAG, response);
                            // These defaults let the catch block log a code and message even when
                            // parsing stopped early.
                            int code = 0;
                            String error_msg = "";
                            try {
                                JSONObject obj = new JSONObject(response);
                                code = obj.getInt("code");
                                error_msg = obj.getString("error_msg");
                                // Every data field is read before the code is checked, so a reply
                                // without data, whatever its code, ends in the catch block and
                                // reports payFail.
                                String orderId = obj.getJSONObject("data").getString("transactionId");
                                String oExInfo = obj.getJSONObject("data").getString("oExInfo");
                                String productId = obj.getJSONObject("data").getString("channelProduct");
                                // On 200 the server's transaction id replaces the game's order id
                                // in payParams, the game is told that id, and payment continues
                                // through pay() with the stored context.
                                if (code == 200) {
                                    payParams.setOrderId(orderId);
                                    payParams.setoExInfo(oExInfo);
                                    payParams.setChannelProductId(productId);
                                    payCallBack.payTransactionId(orderId);
                                    Log.e(TAG, payParams.toString());
                                    SDKZY.this.pay(context, payParams, payCallBack);
                                } else {
                                    payCallBack.payFail();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "error order-->code:" + code + " message:" + error_msg);
                                payCallBack.payFail();
                            }
                        }
                    });
        } catch (JSONException e) {
        }
    }

    /**
     * The anti-addiction callback is registered just before the user component's check starts on
     * the UI thread.
     */
    public void antiAddiction(final Activity activity, final GameAntiAddictionCallBack callBack) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                listenerManager.setAntiAddictionCallBack(callBack);
                UserComponent.getInstance().doAntiAddiction(activity);
            }
        });
    }

    /**
     * The callback goes to PluginMessTask together with the code instead of being registered here.
     */
    public void onPluginMess(final Activity activity, final String code, final SDKPluginMessCallBack sdkPluginMessCallBack) {
        activity.runOnUiThread(new PluginMessTask(this, sdkPluginMessCallBack, activity, code));
    }

    /**
     * Uses the stored context, so initSDK or setContext must have run first.
     */
    public void setFloatVisible(final boolean isVisible) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                UserComponent.getInstance().setFloatVisible(isVisible);
            }
        });
    }

    /**
     * Registers the share callback and calls the share component directly on the calling thread,
     * with no UI-thread post.
     */
    public void share(Activity activity, ShareParams params, GameShareCallBack back) {
        listenerManager.setShareCallBack(back);
        ShareComponent.getInstance().share(activity, params);
    }

    /**
     * Same pattern as share, with the parise callback and component call.
     */
    public void parise(Activity activity, PariseParams params, GamePariseCallBack back) {
        listenerManager.setPariseCallBack(back);
        ShareComponent.getInstance().parise(activity, params);
    }

    /**
     * Same pattern as share, with the invite callback and component call.
     */
    public void invite(Activity activity, InviteParams params, GameInviteCallBack back) {
        listenerManager.setInviteCallBack(back);
        ShareComponent.getInstance().invite(activity, params);
    }

    /**
     * Result code 1001 is reported as a cancel to the pay callback that pay() registered, so one
     * must be registered; 1000 takes no action here; every result is then also forwarded to the
     * activity listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 1000) {

        } else if (resultCode == 1001) {
            listenerManager.getPayCallBack().payCancel();
        }
        if (this.activityListener != null) {
            this.activityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This and the lifecycle methods below only forward to the listener from setActivityCallback
     * and do nothing when none is set.
     */
    public void onBackPressed() {
        if (this.activityListener != null) {
            this.activityListener.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (this.activityListener != null) {
            this.activityListener.onCreate(savedInstanceState);
        }
    }

    public void onPause() {

        if (this.activityListener != null) {
            this.activityListener.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.activityListener != null) {
            this.activityListener.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (this.activityListener != null) {
            this.activityListener.onConfigurationChanged(newConfig);
        }
    }

    public void onResume() {
        if (this.activityListener != null) {
            this.activityListener.onResume();
        }
    }

    public void onStart() {
        if (this.activityListener != null) {
            this.activityListener.onStart();
        }
    }

    public void onRestart() {
        if (activityListener != null) {
            activityListener.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityListener != null) {
            activityListener.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (activityListener != null) {
            activityListener.onStop();
        }
    }

    public void onDestroy() {
        if (activityListener != null) {
            activityListener.onDestroy();
        }
    }

    /**
     * Replaces the activity used by setFloatVisible, startPay and SdkMainHandler.
     */
    public final void setContext(Activity activity) {
        this.context = activity;
    }

    /**
     * Takes the adapter type and stores it as the IActivityListener that results and lifecycle
     * calls are forwarded to.
     */
    public final void setActivityCallback(ActivityListenerAdapter callBack) {
        this.activityListener = callBack;
    }

    // Version check passed: continue with the user component initialisation
    void initSuccess(Activity activity, GameInitCallBack back) {
        // Posts the same activity-bound user init that initSDK posts as its last step.
        activity.runOnUiThread(new InitUserComponentRunnable(this, activity));
    }

    // Version check failed or update declined: report the init failure
    void initFail(Activity activity, GameInitCallBack back) {
        // Posted so the game's initFail runs on the UI thread whatever thread calls this.
        activity.runOnUiThread(new InitFailRunnable(this, back));
    }

    /**
     * This and the callback getters below read the current listener manager, so they need initSDK
     * first and return what the latest register call stored.
     */
    public GameAntiAddictionCallBack getAntiAddictionCallBack() {
        return listenerManager.getAntiAddictionCallBack();
    }

    public SDKChangeAccCallBack getChangeAcountCallBack() {
        return listenerManager.getChangeAcountCallBack();
    }

    public final Activity getContext() {
        return this.context;
    }

    public GameExitCallBack getExitCallBack() {
        return listenerManager.getExitCallBack();
    }

    public GameInitCallBack getInitCallBack() {
        return listenerManager.getInitCallBack();
    }

    public GameInviteCallBack getInviteCallBack() {
        return listenerManager.getInviteCallBack();
    }

    public GameLoginCallBack getLoginCallBack() {
        return listenerManager.getLoginCallBack();
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public GamePariseCallBack getPariseCallBack() {
        return listenerManager.getPariseCallBack();
    }

    public GamePayCallBack getPayCallBack() {
        return listenerManager.getPayCallBack();
    }

    public SDKPluginMessCallBack getPluginMessCallBack() {
        return listenerManager.getSdkPluginMessCallBack();
    }

    /**
     * Null until initSDK has loaded the config.
     */
    public final SDKConfigData getSDKParams() {
        return config;
    }

    public GameSetDataBack getSetDataCallBack() {
        return listenerManager.getSetDataBack();
    }

    public GameShareCallBack getShareCallBack() {
        return listenerManager.getShareCallBack();
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return listenerManager.getSubmitDataCallBack();
    }
}
