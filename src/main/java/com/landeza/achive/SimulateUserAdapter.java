package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.UserAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SubmitExtraDataParams;

/**
 * The simulated channel's user functions: each call goes to SimulateSDK.
 */
public class SimulateUserAdapter implements UserAdapter {

    @Override
    public void init(Activity activity) {
        SimulateSDK.getInstance().initSDK(activity, SDKZY.getInstance().getSDKParams());
    }

    @Override
    public void login(Activity activity, String extra) {
        SimulateSDK.getInstance().login(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        SimulateSDK.getInstance().switchAccount(activity);
    }

    @Override
    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        SimulateSDK.getInstance().submitExtraData(activity, params);
    }

    @Override
    public void exit(Activity activity) {
        SimulateSDK.getInstance().exit(activity);
    }

    @Override
    public void setFloatVisible(boolean visible) {
        SimulateSDK.getInstance().setFloatVisible(SDKZY.getInstance().getContext(), visible);
    }

    @Override
    public void setData(Activity activity, SubmitExtraDataParams params) {
        SimulateSDK.getInstance().setData(activity, params);
    }

    /**
     * The simulated channel knows every player as an adult.
     */
    @Override
    public void antiAddiction(Activity activity) {
        SDKZY.getInstance().getAntiAddictionCallBack().antiAddictionResult("adult");
    }

    /**
     * The simulated channel answers a plug-in message with the message itself.
     */
    @Override
    public void onPlugMessage(Activity activity, String message) {
        SDKZY.getInstance().getPluginMessCallBack().pluginMessResult(message);
    }
}
