/*
 * Holds what a login returns: SDKHelper.loginSuccess stores it in SDKZY, and PayManager and
 * UploadServer then read its user id for their requests.
 */
package com.landeza.integrate.bean;

import com.landeza.integrate.helper.DeviceInfo;

public class LoginResult {

    private String token;
    private String userId;
    private DeviceInfo deviceInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The device the login ran on; never null.
     */
    public DeviceInfo getDeviceInfo() {
        // The DeviceInfo is made on the first call and reused after that, so it keeps the SDKZY
        // context from that moment.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }
}
