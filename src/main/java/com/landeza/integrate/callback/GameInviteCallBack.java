/*
 * The game's listener for invites; SDKHelper reports success, failure or cancel here.
 */
package com.landeza.integrate.callback;

public interface GameInviteCallBack {

    void inviteSuccess();

    void inviteFail();

    void inviteCancel();
}
