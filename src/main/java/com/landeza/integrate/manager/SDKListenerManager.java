/*
 * Plain holder for one game-facing callback per SDK event. The game registers listeners through
 * the setters, and SDK code fetches them through the getters when it reports an event. Each slot
 * holds at most one listener, and a later setter call replaces the earlier one. Nothing is checked
 * or copied, and every getter returns null until its setter has run.
 */
package com.landeza.integrate.manager;

import com.landeza.integrate.callback.GameAntiAddictionCallBack;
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
import com.landeza.integrate.callback.SDKPluginMessCallBack;

public class SDKListenerManager {

    /**
     * Callback slots, all null until the matching setter runs, so any code that calls a getter
     * must check for null before invoking the result.
     */
    private GameInitCallBack initCallBack;
    private GameInviteCallBack inviteCallBack;
    private GameLoginCallBack loginCallBack;
    private GamePariseCallBack pariseCallBack;
    private GamePayCallBack payCallBack;
    private GameShareCallBack shareCallBack;
    private GameSubmitDataCallBack submitDataCallBack;
    private GameSetDataBack setDataBack;
    /**
     * Filled by setChangeAcountCallBack and read by getChangeAcountCallBack; the method names are
     * spelled differently from this field.
     */
    private SDKChangeAccCallBack changeAccountCallBack;

    /**
     * Exit, plugin-message and anti-addiction slots work the same way as the ones above.
     */
    private GameExitCallBack exitCallBack;

    private SDKPluginMessCallBack pluginMessCallBack;

    private GameAntiAddictionCallBack antiAddictionCallBack;


    /**
     * Each setter simply overwrites its slot; passing null clears a registered listener.
     */
    public void setAntiAddictionCallBack(GameAntiAddictionCallBack antiAddictionCallBack) {
        this.antiAddictionCallBack = antiAddictionCallBack;
    }

    public void setSetDataBack(GameSetDataBack gameSetDataBack) {
        this.setDataBack = gameSetDataBack;
    }

    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }

    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void setShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public void setSubmitDataCallBack(GameSubmitDataCallBack submitDataCallBack) {
        this.submitDataCallBack = submitDataCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    /**
     * Pairs with getChangeAcountCallBack below; both use this spelling, so callers must use it
     * too.
     */
    public void setChangeAcountCallBack(SDKChangeAccCallBack accountCallBack) {
        this.changeAccountCallBack = accountCallBack;
    }

    /**
     * Stores into pluginMessCallBack; getSdkPluginMessCallBack returns it.
     */
    public void setSdkPluginMessCallBack(SDKPluginMessCallBack pluginMess) {
        this.pluginMessCallBack = pluginMess;
    }

    /**
     * Getters return whatever was last set, or null, without any fallback listener.
     */
    public GameAntiAddictionCallBack getAntiAddictionCallBack() {
        return antiAddictionCallBack;
    }


    public SDKChangeAccCallBack getChangeAcountCallBack() {
        return changeAccountCallBack;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }

    public GameInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }

    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public GamePariseCallBack getPariseCallBack() {
        return pariseCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }


    public SDKPluginMessCallBack getSdkPluginMessCallBack() {
        return pluginMessCallBack;
    }

    public GameSetDataBack getSetDataBack() {
        return setDataBack;
    }

    public GameShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }

}
