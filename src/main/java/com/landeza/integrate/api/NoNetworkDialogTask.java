/*
 * A Runnable that opens the shared update dialog with no-WiFi wording and a continue-download
 * button. It passes the download URL and game version, plus a NoNetworkDialogListener built from
 * this task, the activity and the init callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameInitCallBack;

/**
 * Shown when the version check finds an update and no network is connected.
 */
final class NoNetworkDialogTask implements Runnable {

    /**
     * Package-visible, so the NoNetworkDialogListener that receives this task can reach it.
     */
    final VersionCheckCallback versionCheckCallback;
    private final Activity activity;
    private final String downloadUrl;
    private final String gameVersion;
    private final GameInitCallBack callback;

    NoNetworkDialogTask(VersionCheckCallback versionCheckCallback, Activity activity, String downloadUrl, String gameVersion, GameInitCallBack callback) {
        this.versionCheckCallback = versionCheckCallback;
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.gameVersion = gameVersion;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Static helper; this task only supplies its arguments.
        VersionCheckCallback.showUpdateDialog(activity, "游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？", "继续下载", downloadUrl, gameVersion,
                new NoNetworkDialogListener(this, activity, callback));
    }
}
