/*
 * Every method returns void. All but setFloatVisible take the calling Activity, so an
 * implementation can show channel screens over it.
 */
package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.bean.SubmitExtraDataParams;

/**
 * A channel's user functions; ComponentFactory creates the class that the settings name.
 */
public interface UserAdapter {

    void init(Activity activity);

    void login(Activity activity, String extra);

    void switchAccount(Activity activity);

    void submitExtraData(Activity activity, SubmitExtraDataParams params);

    void exit(Activity activity);

    /**
     * The one method with no Activity, so it can act only on state the adapter already holds.
     */
    void setFloatVisible(boolean visible);

    void setData(Activity activity, SubmitExtraDataParams params);

    void antiAddiction(Activity activity);

    void onPlugMessage(Activity activity, String message);
}
