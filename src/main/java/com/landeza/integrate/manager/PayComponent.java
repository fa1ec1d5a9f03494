/*
 * Lazily created singleton that holds the payment adapter returned by the component factory for
 * index 1 and forwards pay requests to it. init() must run first; until then, or if the factory
 * gives null, pay() does nothing.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.PayAdapter;
import com.landeza.integrate.bean.PayParams;

public class PayComponent {

    private static PayComponent instance;
    private PayAdapter payAdapter;

    private PayComponent() {
    }

    public static PayComponent getInstance() {
        if (instance == null) {
            instance = new PayComponent();
        }
        return instance;
    }

    public void init() {
        this.payAdapter = (PayAdapter) ComponentFactory.getInstance().initComponent(1);
    }

    public void pay(Activity activity, PayParams payParams) {
        if (payAdapter == null) {
            return;
        }

        payAdapter.pay(activity, payParams);
    }

}
