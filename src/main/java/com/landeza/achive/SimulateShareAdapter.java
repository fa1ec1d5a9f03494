package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.ShareAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;

/**
 * The simulated channel's share, like and invite: the dialogs of SimulateSDK.
 */
public class SimulateShareAdapter implements ShareAdapter {

    @Override
    public void share(Activity activity, ShareParams params) {
        SimulateSDK.getInstance().share(activity, params);
    }

    @Override
    public void parise(Activity activity, PariseParams params) {
        SimulateSDK.getInstance().parise(activity, params);
    }

    @Override
    public void invite(Activity activity, InviteParams params) {
        SimulateSDK.getInstance().invite(activity, params);
    }
}
