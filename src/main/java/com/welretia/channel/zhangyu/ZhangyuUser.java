/*
 * Implements IUser for this channel by delegating to the ZhangyuSDK singleton. Construction
 * schedules initSDK on the main thread with the activity and WelretiaSDK's parameters. login and
 * exit forward to the singleton, the other operations do nothing or return false, and
 * isSupportMethod reports only "login" as supported.
 */
package com.welretia.channel.zhangyu;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IUser;
import com.welretia.sdk.UserExtraData;

public class ZhangyuUser implements IUser {

    private static final String[] supportedMethods = new String[] {
            "login"
    };

    private ZhangyuSDK _Instance = ZhangyuSDK.getInstance();

    public ZhangyuUser(final Activity context) {
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                _Instance.initSDK(context, WelretiaSDK.getInstance().getSDKParams());
            }
        });
    }

    @Override
    public boolean isSupportMethod(String method) {
        boolean is_support = false;
        // Exact, case-sensitive linear search, so "Login" or a null method returns false.
        for (String item : supportedMethods) {
            if(item.equals(method)){
                is_support = true;
                break;
            }
        }
        return is_support;
    }

    @Override
    public void logout() {

    }

    @Override
    public void login() {
        _Instance.login();
    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void exit() {
        _Instance.exit();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {

    }

    @Override
    public boolean showAccountCenter() {
        // Always reports that no account center was shown.
        return false;
    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void loginCustom(String value) {

    }

}
