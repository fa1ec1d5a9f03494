/*
 * The game's pay listener: success receives PayParams, while failure and cancel receive nothing.
 */
package com.landeza.integrate.callback;

import com.landeza.integrate.bean.PayParams;

public interface GamePayCallBack {

    void paySuccess(PayParams payParams);

    void payFail();

    void payCancel();
}
