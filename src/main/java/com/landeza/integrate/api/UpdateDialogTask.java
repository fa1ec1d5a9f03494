package com.landeza.integrate.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.network.DownloadUtil;

/**
 * Shown when the version check finds an update: download it, or stop and fail the init.
 */
final class UpdateDialogTask implements Runnable {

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
        new AlertDialog.Builder(activity)
                .setMessage("游戏版本有更新，您需要要下载吗？")
                .setCancelable(false)
                .setPositiveButton("更新游戏",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DownloadUtil down = new DownloadUtil();
                                down.download(activity, downloadUrl, gameVersion + ".apk");
                            }
                        }).setNegativeButton("停止更新", new UpdateDialogListener(this, activity, callback)).show();
    }
}
