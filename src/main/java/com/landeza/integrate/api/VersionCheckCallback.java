/*
 * Turns the version-check reply into the next init step. A transport failure reports init failure,
 * a 200 reply that asks for an update shows one of two dialog tasks chosen by network state, and
 * every other reply, including unreadable JSON, continues init through SDKZY.initSuccess. The
 * static helper builds the update dialog that downloads the new package or runs the given stop
 * listener.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.network.DownloadUtil;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

//检查更新
class VersionCheckCallback implements HttpConnectionUtil.HttpConnectionCallback {

    /**
     * Package-visible so the dialog listeners can reach the SDK through their task.
     */
    final SDKZY sdk;
    final Activity activity;

    final GameInitCallBack callback;

    VersionCheckCallback(SDKZY sdk, Activity activity, GameInitCallBack back) {
        this.sdk = sdk;
        this.activity = activity;
        this.callback = back;
    }

    @Override
    public void onFault() {
        // A transport failure counts as init failure rather than as a skipped check.
        sdk.initFail(activity, callback);
    }

    @Override
    public void onComplete(String response, Object custom) {
        Log.e("sdk", response);
        JSONObject returnJsonObj;
        try {
            returnJsonObj = new JSONObject(response);
            int code = returnJsonObj.getInt("code");
            // Non-200 codes continue init as if no update were needed.
            if (code == 200) {
                boolean isUpdate = returnJsonObj.getJSONObject("data").getBoolean("needUpdate");

                if (isUpdate) {

                    // gameVersion names the downloaded file and downloadUrl is its source.
                    final String gameVersion = returnJsonObj.getJSONObject("data").getString("gameVersion");
                    final String downloadUrl = returnJsonObj.getJSONObject("data").getString("downloadUrl");

                    // Both dialog tasks get the same data; only whether a network is connected
                    // decides which one is posted to the UI thread.
                    if (!NetWorkUtil.isNetworkConnect(activity)) {
                        activity.runOnUiThread(new NoNetworkDialogTask(this, activity, downloadUrl, gameVersion, callback));
                    } else {
                        activity.runOnUiThread(new UpdateDialogTask(this, activity, downloadUrl, gameVersion, callback));
                    }

                } else {
                    sdk.initSuccess(activity, callback);
                }
            } else {
                sdk.initSuccess(activity, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply is logged and init continues instead of failing.
            sdk.initSuccess(activity, callback);
        }
    }

    /**
     * The update dialog of both tasks: its first button downloads the new version, 停止更新 stops.
     */
    static void showUpdateDialog(final Activity activity, String message, String downloadLabel,
                                 final String downloadUrl, final String gameVersion, DialogInterface.OnClickListener stop) {
        // Not cancelable, so back or outside taps cannot close it; the user must pick the download
        // or the stop button.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(downloadLabel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DownloadUtil down = new DownloadUtil();
                                // The file is named from the server's version: "2.1" downloads as
                                // "2.1.apk".
                                down.download(activity, downloadUrl, gameVersion + ".apk");
                            }
                        }).setNegativeButton("停止更新", stop).show();
    }
}
