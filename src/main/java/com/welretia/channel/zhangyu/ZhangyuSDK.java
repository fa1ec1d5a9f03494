/*
 * Singleton bridge between WelretiaSDK and the ZYSDK channel library. initSDK stores the activity,
 * reads the app key from metadata and requests READ_PHONE_STATE. Only after the permission is
 * granted does it start JGSDK and then ZYSDK, reporting the outcome back to WelretiaSDK, and
 * denial ends the process. login uses the activity stored by initSDK, so it must come after it,
 * and it turns a successful result into a UserInfo passed to WelretiaSDK. exit and pay only log.
 */
package com.welretia.channel.zhangyu;

import android.app.Activity;
import android.util.Log;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.UserInfo;
import com.welretia.sdk.utils.PermissionUtil;
import com.belrilix.common.JGSDK;
import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;

import java.util.Collections;

public class ZhangyuSDK {

    private static final String TAG = ZhangyuSDK.class.getSimpleName();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees a single instance across threads.
     */
    private static class Holder {
        private static final ZhangyuSDK instance = new ZhangyuSDK();
    }

    public static ZhangyuSDK getInstance() {
        return Holder.instance;
    }

    /**
     * Set by initSDK and null before it, so login or init called earlier passes null to ZYSDK.
     */
    private Activity context;
    private String appId;
    private String appKey;

    public void initSDK(Activity context, SDKParams sdkParams) {
        Log.d(TAG, "initSDK");
        this.context = context;
        parseSDKParams(sdkParams);
        PermissionUtil.withPermission(
                context,
                context.getPackageName(),
                Collections.singletonMap("android.permission.READ_PHONE_STATE", "读取电话"),
                new PermissionUtil.PermissionRequestCallback() {
                    @Override
                    public void granted() {
                        Log.d(TAG, "openPermissions -> granted");
                        // appKey was read by parseSDKParams before the permission request, so it
                        // is already available when this callback runs.
                        JGSDK.onCreate(context, appKey);
                        init();
                    }

                    @Override
                    public void denied() {
                        Log.d(TAG, "openPermissions -> denied");
                        // Denial terminates the whole process with status 0 instead of reporting
                        // an init failure.
                        System.exit(0);
                    }
                }
        );
    }

    private void init() {
        Log.d(TAG, "initSDK -> init");
        ZYSDK.initSDK(context, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                Log.d(TAG, "initSuccess");
                WelretiaSDK.getInstance().onChannelInitialized();
            }

            @Override
            public void initFail() {
                Log.d(TAG, "initFail");
                WelretiaSDK.getInstance().onChannelInitializeFailed("init fail");
            }
        });

    }

    private void parseSDKParams(SDKParams sdkParams) {
        // The key is read from WelretiaSDK metadata under "Zhangyu_APPKEY" rather than from
        // sdkParams.
        appKey = WelretiaSDK.getInstance().getMetaData().getString("Zhangyu_APPKEY");
        Log.d(TAG, "appKey: " + appKey);
    }

    public void login() {
        Log.d(TAG, "login");
        ZYSDK.login(context, "extInfo", new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                Log.d(TAG, "loginSuccess");
                String userId = loginResult.getUserId();
                // The user name field is filled with the device number from the login result.
                String userName = loginResult.getDeviceInfo().getDeviceNo();
                String userToken = loginResult.getToken();

                UserInfo userInfo = new UserInfo(userId, userName, userToken);
                WelretiaSDK.getInstance().onChannelLogin(userInfo);
            }

            @Override
            public void loginFail() {
                Log.d(TAG, "loginFail");
                WelretiaSDK.getInstance().onChannelLoginFailed("login fail");
            }

            // Cancellation is only logged, and WelretiaSDK receives neither a login nor a failure
            // callback.
            @Override
            public void loginCancel() {
                Log.d(TAG, "loginCancel");
            }
        });
    }

    public void exit() {
        Log.d(TAG, "exit");
    }

    public void pay(PayParams payParams) {
        Log.d(TAG, "pay");
    }

}
