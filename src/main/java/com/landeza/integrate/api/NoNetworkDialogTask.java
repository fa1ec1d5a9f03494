package com.landeza.integrate.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.network.DownloadUtil;

/**
 * Shown when the version check finds an update and no network is connected.
 */
final class NoNetworkDialogTask implements Runnable {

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
        new AlertDialog.Builder(activity)
                .setMessage("游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？")
                .setCancelable(false)
                .setPositiveButton("继续下载",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DownloadUtil down = new DownloadUtil();
                                down.download(activity, downloadUrl, gameVersion + ".apk");
                            }
                        }).setNegativeButton("停止更新", new NoNetworkDialogListener(this, activity, callback)).show();
    }
}
