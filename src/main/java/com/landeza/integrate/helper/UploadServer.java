/*
 * Reports a role event twice: first as an async, signed POST to the server's api/roleData, then as
 * a direct hand-off of the same params to UserComponent.
 */
package com.landeza.integrate.helper;

import android.app.Activity;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.manager.UserComponent;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

//角色数据上报
public class UploadServer {

    public static final String TAG = UploadServer.class.getName();

    /**
     * Posts the role data to the server, then hands it to the channel.
     */
    public static void enterGame(Activity activity, SubmitExtraDataParams extraData) {
        SDKConfigData config = SDKZY.getInstance().getSDKParams();
        String appKey = config.getValue("logKey");
        LoginResult loginResult = SDKZY.getInstance().getLoginResult();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", appKey);
        params.put("channel", config.getValue("advChannel"));
        // Without a login, the user id goes out as "" and the report is still sent.
        params.put("userId", loginResult == null ? "" : loginResult.getUserId());
        params.put("dataType", extraData.getDataType());
        params.put("serverId", extraData.getServerId());
        params.put("serverName", extraData.getServerName());
        params.put("roleId", extraData.getRoleId());
        params.put("roleName", extraData.getRoleName());
        params.put("roleLevel", extraData.getRoleLevel());
        // This is the same id that DeviceUtil.getDeviceId yields for this activity, worked out
        // again on every report.
        params.put("deviceNo", DeviceUtil.getDeviceId(activity));
        // The sign is the MD5 of roleId, serverId, appKey and logSecret, joined directly. For role
        // "r1" on server "s2" with key "k", the input begins "r1s2k"; a null role id becomes the
        // text null.
        params.put("sign", CryptogramUtil.encryptMD5(new StringBuffer().append(extraData.getRoleId())
                .append(extraData.getServerId()).append(appKey).append(config.getValue("logSecret")).toString()));
        HttpConnectionUtil.asyncConnect(config.getValue("logUrl") + "api/roleData", params,
                HttpConnectionUtil.HttpMethod.POST, null, new UploadServerCallback());
        // This runs right after the POST is queued, without waiting for its answer, so the channel
        // receives the data even when the server call fails.
        UserComponent.getInstance().submitExtraData(activity, extraData);
    }
}
