package com.landeza.achive;

import android.content.DialogInterface;

/**
 * The fail button of a simulated dialog: reports fail and keeps the task from reporting success.
 */
final class FailClickListener implements DialogInterface.OnClickListener {

    final SimulateSDK.DialogTask task;

    FailClickListener(SimulateSDK.DialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        task.listener.finishFail();
        SimulateSDK.getInstance().setLoginFailOrCancel(true);
        task.isFinish = false;
    }
}
