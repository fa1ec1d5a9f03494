/*
 * Builds the pay-ways request from SDKZY's config and login result plus the order fields, signs
 * it, and posts it asynchronously.
 */
package com.landeza.integrate.helper;

import android.os.Handler;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server how an order is to be paid; PayResultCallback hands the answer to the handler.
 */
public class PayManager {

    public static final String TAG = PayManager.class.getName();

    private static PayManager instance;

    /**
     * The instance is made on the first call and reused after that.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void getPayWays(Handler handler, PayParams payParams) {
        SDKConfigData config = SDKZY.getInstance().getSDKParams();
        String appKey = config.getValue("logKey");
        String channel = config.getValue("advChannel");
        LoginResult loginResult = SDKZY.getInstance().getLoginResult();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", appKey);
        params.put("channel", channel);
        // Before any login, the user id is sent as an empty string and the request still goes out.
        params.put("userId", loginResult == null ? "" : loginResult.getUserId());
        params.put("orderId", payParams.getOrderId());
        params.put("productId", payParams.getProductId());
        params.put("money", payParams.getMoney());
        // The sign is the MD5 of orderId, money, channel, appKey and logSecret, joined with no
        // separator. For order "A1", 600 fen, channel "c" and key "k", the input starts "A1600ck"
        // and ends with the secret. A setting that is not configured contributes "".
        params.put("sign", CryptogramUtil.encryptMD5(new StringBuffer().append(payParams.getOrderId())
                .append(payParams.getMoney()).append(channel).append(appKey)
                .append(config.getValue("logSecret")).toString()));
        // logUrl has api/payWays appended directly, so logUrl needs its own trailing slash. The
        // call returns at once, and PayResultCallback, built with this manager and the handler,
        // gets the answer.
        HttpConnectionUtil.asyncConnect(config.getValue("logUrl") + "api/payWays", params,
                HttpConnectionUtil.HttpMethod.POST, null, new PayResultCallback(this, handler));
    }
}
