/*
 * Pulls a payment URL out of the server reply and posts it to a Handler. Code 200 sends what 0,
 * with the pay type id in arg1 and data.oExInfo as obj. Other codes send what 1, with the code in
 * arg1 and 6008 in arg2. A fault sends the empty message 2.
 */
package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.zylog.Log;

import org.json.JSONException;
import org.json.JSONObject;

class PayUrlCallback implements HttpConnectionUtil.HttpConnectionCallback{

	/**
	 * Create a new instance of {@link PayUrlCallback}.
	 */
	PayUrlCallback( final PayManager payManager, final Handler handler, String payTypeId ) {
		this.payManager = payManager;
		this.handler = handler;
		this.payType = payTypeId;
	}

	@Override
	public void onComplete( String response, Object tag ) {

		Log.e(PayManager.TAG, response);

		Message msg = handler.obtainMessage();

		try {
			JSONObject json = new JSONObject( response );

			int resultCode = json.getInt("code");

			if( resultCode == 200 ){
				// The URL sits in data.oExInfo. If either the data object or the key is absent,
				// getJSONObject or getString throws JSONException.
				String payUrl = json.getJSONObject("data").getString("oExInfo");

				msg.what = 0;
				// payTypeId must parse as an int. For example, "2" gives arg1 2.
				msg.arg1 = Integer.parseInt(payType);
				msg.obj = payUrl;
			}else{
				msg.what = 1;
				msg.arg1 = resultCode;
				msg.arg2 =  6008;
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
	final String payType;
	
}
