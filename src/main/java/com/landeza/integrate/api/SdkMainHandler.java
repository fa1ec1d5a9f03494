/*
 * Handles PayManager's pay-way results for SDKZY on the main looper and decides how the order
 * stored by SDKZY.pay is paid: through the channel pay component, through a browser page, or not
 * at all. Message 0 with arg1 1 carries a JSON reply, messages 1 and any unlisted code go straight
 * to channel pay, and message 2 shows a short network toast.
 */
package com.landeza.integrate.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.landeza.integrate.manager.PayComponent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SdkMainHandler extends Handler {

    final SDKZY sdk;

    /**
     * The looper decides the thread; SDKZY passes the main looper, so payment starts and toasts
     * run on the UI thread.
     */
    SdkMainHandler(SDKZY sdk, Looper looper) {
        super(looper);

        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<String> arr = new ArrayList<String>();
        arr.add("6009");
        arr.add("6006");
        arr.add("6008");

        switch (msg.what) {

            case 0:
                // Only arg1 1 means obj holds a JSONObject; any other arg1 ends the message with
                // no payment.
                if (msg.arg1 == 1) {
                    JSONObject returnJsonObj = (JSONObject) msg.obj;
                    try {
                        // When confineChannelPay is true the message ends here with no payment;
                        // otherwise isWapPay chooses between the browser page and channel pay.
                        boolean isOpenPay = returnJsonObj.getJSONObject("data").getBoolean("confineChannelPay");
                        boolean paySwitch = returnJsonObj.getJSONObject("data").getBoolean("isWapPay");
                        if (isOpenPay) {
                            return;
                        }
                        if (paySwitch) {
                            // exInfo is parsed as a URI and opened with a view intent started from
                            // the stored activity.
                            String htmlExInfo = returnJsonObj.getJSONObject("data").getString("exInfo");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(htmlExInfo);
                            intent.setData(content_url);
                            sdk.getContext().startActivity(intent);
                        } else {
                            PayComponent.getInstance().pay(sdk.getContext(), sdk.payParams);
                        }
                    } catch (JSONException e) {
                        // A missing or mistyped field is logged and no payment starts.
                        e.printStackTrace();
                    }
                    return;
                }

                return;
            case 1:
                PayComponent.getInstance().pay(sdk.getContext(), sdk.payParams);
                return;
            case 2:
                Toast.makeText(sdk.getContext(), "请检查您的网络连接状态后重试", Toast.LENGTH_SHORT).show();
                return;
            // Unlisted codes fall back to channel pay, as code 1 does.
            default:
                PayComponent.getInstance().pay(sdk.getContext(), sdk.payParams);
                return;
        }
    }
}
