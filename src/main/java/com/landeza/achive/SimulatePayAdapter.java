package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.PayAdapter;
import com.landeza.integrate.bean.PayParams;

/**
 * The simulated channel's pay: the pay dialog of SimulateSDK.
 */
public class SimulatePayAdapter implements PayAdapter {

    @Override
    public void pay(Activity activity, PayParams params) {
        SimulateSDK.getInstance().pay(activity, params);
    }
}
