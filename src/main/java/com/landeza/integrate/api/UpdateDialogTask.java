/*
 * A Runnable that opens the shared update dialog with the update wording and an update-game
 * button. It passes the download URL and game version, plus an UpdateDialogListener built from
 * this task, the activity and the init callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameInitCallBack;

/**
 * Shown when the version check finds an update: download it, or stop and fail the init.
 */
final class UpdateDialogTask implements Runnable {

    /**
     * Package-visible, so the UpdateDialogListener that receives this task can reach it.
     */
    final VersionCheckCallback versionCheckCallback;
    private final Activity activity;
    private final String downloadUrl;
    private final String gameVersion;
    private final GameInitCallBack callback;

    UpdateDialogTask(VersionCheckCallback versionCheckCallback, Activity activity, String downloadUrl, String gameVersion, GameInitCallBack callback) {
        this.versionCheckCallback = versionCheckCallback;
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.gameVersion = gameVersion;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Static helper; only the message, button text and listener type differ from the
        // no-network task.
        VersionCheckCallback.showUpdateDialog(activity, "游戏版本有更新，您需要要下载吗？", "更新游戏", downloadUrl, gameVersion,
                new UpdateDialogListener(this, activity, callback));
    }
}
