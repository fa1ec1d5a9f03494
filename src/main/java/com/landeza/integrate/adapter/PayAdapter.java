package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.bean.PayParams;

/**
 * A channel's pay function; ComponentFactory creates the class that the settings name.
 */
public interface PayAdapter {

    void pay(Activity activity, PayParams params);
}
