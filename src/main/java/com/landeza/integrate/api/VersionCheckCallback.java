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

class VersionCheckCallback implements HttpConnectionUtil.HttpConnectionCallback {

    final SDKZY owner;
    final Activity activity;

    final GameInitCallBack callback;

    VersionCheckCallback(SDKZY sdk, Activity activity, GameInitCallBack back) {
        this.owner = sdk;
        this.activity = activity;
        this.callback = back;
    }

    @Override
    public void onFault() {
        owner.initFail(activity, callback);
    }

    @Override
    public void onComplete(String response, Object custom) {
        Log.e("sdk", response.toString());
        JSONObject returnJsonObj;
        try {
            returnJsonObj = new JSONObject(response);
            int code = returnJsonObj.getInt("code");
            if (code == 200) {
                boolean isUpdate = returnJsonObj.getJSONObject("data").getBoolean("needUpdate");

                if (isUpdate) {

                    final String gameVersion = returnJsonObj.getJSONObject("data").getString("gameVersion");
                    final String downloadUrl = returnJsonObj.getJSONObject("data").getString("downloadUrl");

                    if (!NetWorkUtil.isNetworkConnect(activity)) {

                        activity.runOnUiThread(new Runnable() {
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
                                                }).setNegativeButton("停止更新", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dependopname, int i) {
                                        owner.initFail(activity, callback);
                                    }
                                }).show();
                            }
                        });

                    } else {

                        activity.runOnUiThread(new Runnable() {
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
                                                }).setNegativeButton("停止更新", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dependopname, int i) {
                                        owner.initFail(activity, callback);
                                    }
                                }).show();
                            }
                        });

                    }

                } else {
                    owner.initSuccess(activity, callback);
                }
            } else {
                owner.initSuccess(activity, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.initSuccess(activity, callback);
        }
    }
}
