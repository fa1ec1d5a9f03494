/*
 * The set-data listener; success and failure both receive the params.
 */
package com.landeza.integrate.callback;

import com.landeza.integrate.bean.SubmitExtraDataParams;

public interface GameSetDataBack {

    void setDataSuccess(SubmitExtraDataParams params);

    void setDatFail(SubmitExtraDataParams params);
}
