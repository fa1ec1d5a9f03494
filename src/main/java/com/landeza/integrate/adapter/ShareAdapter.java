package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;

/**
 * A channel's social functions; ComponentFactory creates the class that the settings name.
 */
public interface ShareAdapter {

    void share(Activity activity, ShareParams params);

    void parise(Activity activity, PariseParams params);

    void invite(Activity activity, InviteParams params);
}
