/*
 * The game's listener for parise requests, reported as like success, failure or cancel.
 */
package com.landeza.integrate.callback;

public interface GamePariseCallBack {

    void likeSuccess();

    void likeFail();

    void likeCancel();
}
