package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

//检查更新
final class VersionCheckCallback implements HttpConnectionUtil.HttpConnectionCallback {
    /**
     * Create a new instance of {@link VersionCheckCallback}.
     */
    VersionCheckCallback( final SDKZY sdk, final Activity activity, final GameInitCallBack callback ) {
        this.sdk = sdk;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFault(){
        // A failed request ends init through notifyInitFinished with the same activity and
        // callback, not through continueInit.
        this.sdk.notifyInitFinished(this.activity, this.callback);
    }

    @Override
    public final void onComplete( String response,Object checkId ){
        LogUtil.d("sdk"+response.toString());
        try {
            JSONObject jj = new JSONObject( response );
            int code =jj.getInt("code");
            // A dialog is shown only for code 200 with needUpdate true. Any other code, a false
            // flag or unparseable JSON goes to continueInit instead.
            if( code == 200 ){
                if( jj.getJSONObject("data").getBoolean("needUpdate")){
                    final String gameVersion = jj.getJSONObject("data").getString("gameVersion");
                    final String downloadUrl = jj.getJSONObject("data").getString("downloadUrl");

                                //无可用网络
                                if(!NetWorkUtil.isNetworkConnect(activity)){
                                    // Dialogs have to be built on the UI thread, so both tasks are
                                    // posted through runOnUiThread. Without a network, the
                                    // no-network dialog is shown in place of the update one.
                                    activity.runOnUiThread(new NoNetworkDialogTask(VersionCheckCallback.this,activity,downloadUrl,gameVersion,callback));
                                }else{
                                    activity.runOnUiThread(new UpdateDialogTask(VersionCheckCallback.this,activity,downloadUrl,gameVersion,callback));
                                }

                }else{
                    VersionCheckCallback.this.sdk.continueInit(activity);
                }
            }else{
                VersionCheckCallback.this.sdk.continueInit(activity);
            }
        } catch (JSONException e) {
            VersionCheckCallback.this.sdk.continueInit(activity);
        }
    }

    private final Activity activity;
    private final GameInitCallBack callback;
    /**
     * Package-visible so the dialog listeners can reach the SDK through their task.
     */
    final SDKZY sdk;
}
