/*
 * The game's listener for exiting: it is told either that exit happened or that it failed.
 */
package com.landeza.integrate.callback;

public interface GameExitCallBack {

    void didExit();

    void exitFail();
}
