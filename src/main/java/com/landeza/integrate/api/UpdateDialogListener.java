/*
 * Click handler for an update dialog. Like the no-network case, it turns any button press into an
 * initialisation failure reported to the game callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
    /**
     * Create a new instance of {@link UpdateDialogListener}.
     */
    UpdateDialogListener( final UpdateDialogTask updateDialog, final Activity activity, final GameInitCallBack callback ){
        this.updateDialog = updateDialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ){
        // Neither dialog nor which is read. The SDK is reached through the update task's
        // version-check callback.
        this.updateDialog.versionCheckCallback.sdk.initFail(activity, callback);
    }

    final UpdateDialogTask updateDialog;
    private final Activity activity;
    private final GameInitCallBack callback;
}
