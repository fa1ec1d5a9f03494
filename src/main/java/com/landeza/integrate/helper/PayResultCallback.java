/*
 * Turns the payment-result HTTP reply into a Handler message. Code 200 becomes what 0, with arg1 1
 * and the parsed JSON as obj. Any other code becomes what 1, with the code in arg1. A network
 * fault becomes the empty message 2.
 */
package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.zylog.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultCallback implements HttpConnectionUtil.HttpConnectionCallback{

	/**
	 * Create a new instance of {@link PayResultCallback}.
	 */
	PayResultCallback( final PayManager payManager, final Handler handler ) {
		this.payManager = payManager;
		this.handler = handler;
	}

	@Override
	public void onComplete( String response, Object tag ) {

		Log.e(PayManager.TAG, response);

		Message msg = handler.obtainMessage();

		try {
			JSONObject json = new JSONObject( response );

			int resultCode = json.getInt("code");

			// Only 200 counts as success. On the failure path arg2 is 1, where PayUrlCallback sets
			// 6008 for the same what 1 case.
			if( resultCode == 200 ){
				msg.what = 0;
				msg.arg1 = 1;
				msg.obj = json;
			}else{
				msg.what = 1;
				msg.arg1 = resultCode;
				msg.arg2 =  1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		handler.sendMessage( msg);
	}

	@Override
	public void onFault() {
		System.out.println("fail...");

		handler.sendEmptyMessage( 2 );
	}
	
	final PayManager payManager;
	final Handler handler;
	
}
