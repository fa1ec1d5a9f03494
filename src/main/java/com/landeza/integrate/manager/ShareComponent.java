/*
 * A singleton that forwards share, parise and invite requests to the ShareAdapter that
 * ComponentFactory builds in init.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.ShareAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;

public class ShareComponent {

    private static ShareComponent instance;
    private ShareAdapter shareAdapter;

    private ShareComponent() {
    }

    public static ShareComponent getInstance() {
        if (instance == null) {
            instance = new ShareComponent();
        }
        return instance;
    }

    public void init() {
        // This must run before the other methods. The factory's result for 2 is cast, so an object
        // that is not a ShareAdapter throws ClassCastException here, while null leaves the adapter
        // unset.
        this.shareAdapter = (ShareAdapter) ComponentFactory.getInstance().initComponent(2);
    }

    public void share(Activity activity, ShareParams params) {
        // Without an adapter, because init was not called or the factory returned null, the
        // request is dropped silently and no game callback is told.
        if (shareAdapter == null) {
            return;
        }

        shareAdapter.share(activity, params);
    }

    public void parise(Activity activity, PariseParams params) {
        if (shareAdapter == null) {
            return;
        }

        shareAdapter.parise(activity, params);
    }

    public void invite(Activity activity, InviteParams params) {
        if (shareAdapter == null) {
            return;
        }

        shareAdapter.invite(activity, params);
    }
}
