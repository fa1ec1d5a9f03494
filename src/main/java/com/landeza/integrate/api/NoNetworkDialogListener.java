/*
 * Click handler for a no-network dialog. Any button press ends SDK initialisation as a failure,
 * and it reaches the SDK through the dialog task's version-check callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;

final class NoNetworkDialogListener implements DialogInterface.OnClickListener {
    /**
     * Create a new instance of {@link NoNetworkDialogListener}.
     */
    NoNetworkDialogListener( final NoNetworkDialogTask noNetworkDialog, final Activity activity, final GameInitCallBack callback ){
        this.noNetworkDialog = noNetworkDialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ){
        // The which argument is not read, so every button on the dialog leads to initFail with the
        // stored activity and game callback.
        this.noNetworkDialog.versionCheckCallback.sdk.initFail(activity, callback);
    }

    final NoNetworkDialogTask noNetworkDialog;
    private final Activity activity;
    private final GameInitCallBack callback;
}
