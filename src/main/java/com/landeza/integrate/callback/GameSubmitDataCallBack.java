/*
 * The submit-data listener: only success receives the params, while failure and cancel receive
 * nothing.
 */
package com.landeza.integrate.callback;

import com.landeza.integrate.bean.SubmitExtraDataParams;

public interface GameSubmitDataCallBack {

    void submitDataSuccess(SubmitExtraDataParams params);

    void submitDataFail();

    void submitDataCancel();
}
