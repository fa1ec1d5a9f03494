/*
 * Each method looks up the matching callback in SDKZY at the moment it is called and forwards the
 * event with the same arguments. Because the lookup runs on every call, a callback that is
 * replaced in SDKZY receives the next event. The only state this class writes is the login result,
 * which loginSuccess stores into SDKZY. Nothing is queued, so an event that fires before the game
 * sets its callback is lost.
 */
package com.landeza.integrate.helper;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.GameSubmitDataCallBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;

/**
 * Reports the channel's outcomes to the game's callbacks that SDKZY holds. A callback that the game
 * never set is skipped.
 */
public class SDKHelper {

    public static void doSwitch() {
        // Account switches go to the SDKChangeAccCallBack, not the login callback, so a game that
        // wants both events has to set both callbacks.
        SDKChangeAccCallBack back = SDKZY.getInstance().getChangeAcountCallBack();
        if (back != null) back.doSwitch();
    }

    public static void initSuccess() {
        GameInitCallBack back = SDKZY.getInstance().getInitCallBack();
        if (back != null) back.initSuccess();
    }

    public static void initFail() {
        GameInitCallBack back = SDKZY.getInstance().getInitCallBack();
        if (back != null) back.initFail();
    }

    /**
     * GameInitCallBack has no cancel: a cancelled init is a failed one.
     */
    public static void initCancel() {
        initFail();
    }

    public static void loginSuccess(LoginResult loginResult) {
        // The result is stored before the callback runs, so code inside loginSuccess can already
        // read it from SDKZY, and later pay and role requests send its user id.
        SDKZY.getInstance().setLoginResult(loginResult);
        GameLoginCallBack back = SDKZY.getInstance().getLoginCallBack();
        if (back != null) back.loginSuccess(loginResult);
    }

    public static void loginFail() {
        // A failed or cancelled login leaves any earlier login result in SDKZY untouched.
        GameLoginCallBack back = SDKZY.getInstance().getLoginCallBack();
        if (back != null) back.loginFail();
    }

    public static void loginCancel() {
        GameLoginCallBack back = SDKZY.getInstance().getLoginCallBack();
        if (back != null) back.loginCancel();
    }

    public static void paySuccess(PayParams payParams) {
        // The PayParams given here is passed through unchanged; payFail and payCancel carry no
        // order data, so nothing in them says which order they belong to.
        GamePayCallBack back = SDKZY.getInstance().getPayCallBack();
        if (back != null) back.paySuccess(payParams);
    }

    public static void payFail() {
        GamePayCallBack back = SDKZY.getInstance().getPayCallBack();
        if (back != null) back.payFail();
    }

    public static void payCancel() {
        GamePayCallBack back = SDKZY.getInstance().getPayCallBack();
        if (back != null) back.payCancel();
    }

    public static void shareSuccess() {
        GameShareCallBack back = SDKZY.getInstance().getShareCallBack();
        if (back != null) back.shareSuccess();
    }

    public static void shareFail() {
        GameShareCallBack back = SDKZY.getInstance().getShareCallBack();
        if (back != null) back.shareFail();
    }

    public static void shareCancel() {
        GameShareCallBack back = SDKZY.getInstance().getShareCallBack();
        if (back != null) back.shareCancel();
    }

    public static void likeSuccess() {
        // Parise outcomes are delivered through the like methods of GamePariseCallBack.
        GamePariseCallBack back = SDKZY.getInstance().getPariseCallBack();
        if (back != null) back.likeSuccess();
    }

    public static void likeFail() {
        GamePariseCallBack back = SDKZY.getInstance().getPariseCallBack();
        if (back != null) back.likeFail();
    }

    public static void likeCancel() {
        GamePariseCallBack back = SDKZY.getInstance().getPariseCallBack();
        if (back != null) back.likeCancel();
    }

    public static void inviteSuccess() {
        GameInviteCallBack back = SDKZY.getInstance().getInviteCallBack();
        if (back != null) back.inviteSuccess();
    }

    public static void inviteFail() {
        GameInviteCallBack back = SDKZY.getInstance().getInviteCallBack();
        if (back != null) back.inviteFail();
    }

    public static void inviteCancel() {
        GameInviteCallBack back = SDKZY.getInstance().getInviteCallBack();
        if (back != null) back.inviteCancel();
    }

    public static void submitDataSuccess(SubmitExtraDataParams params) {
        // Only the success path forwards the submitted params; fail and cancel report none.
        GameSubmitDataCallBack back = SDKZY.getInstance().getSubmitDataCallBack();
        if (back != null) back.submitDataSuccess(params);
    }

    public static void submitDataFail() {
        GameSubmitDataCallBack back = SDKZY.getInstance().getSubmitDataCallBack();
        if (back != null) back.submitDataFail();
    }

    public static void submitDataCancel() {
        GameSubmitDataCallBack back = SDKZY.getInstance().getSubmitDataCallBack();
        if (back != null) back.submitDataCancel();
    }

    public static void exitFail() {
        // Exit is reported only as a failure here; no method in this class calls didExit.
        GameExitCallBack back = SDKZY.getInstance().getExitCallBack();
        if (back != null) back.exitFail();
    }

    public static void setDataSuccess(SubmitExtraDataParams params) {
        // Set-data reports go to a callback separate from submit-data, and both of their outcomes
        // pass the params through.
        GameSetDataBack back = SDKZY.getInstance().getSetDataCallBack();
        if (back != null) back.setDataSuccess(params);
    }

    public static void setDatFail(SubmitExtraDataParams params) {
        GameSetDataBack back = SDKZY.getInstance().getSetDataCallBack();
        if (back != null) back.setDatFail(params);
    }
}
