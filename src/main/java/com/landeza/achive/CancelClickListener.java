package com.landeza.achive;

import android.content.DialogInterface;

/**
 * The cancel button of a simulated dialog: reports cancel and keeps the task from reporting success.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final SimulateSDK.DialogTask task;

    CancelClickListener(SimulateSDK.DialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        task.listener.cancel();
        SimulateSDK.getInstance().setLoginFailOrCancel(true);
        task.isFinish = false;
    }
}
