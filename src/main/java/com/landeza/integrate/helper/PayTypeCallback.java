/*
 * Forwards the raw pay-type reply to a Handler without parsing it. A completed request becomes
 * what 0, with the pay type as arg1 and the response string as obj. A network fault sends the
 * empty message 2.
 */
package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.zylog.Log;

class PayTypeCallback implements HttpConnectionUtil.HttpConnectionCallback{

	/**
	 * Create a new instance of {@link PayTypeCallback}.
	 */
	PayTypeCallback( final PayManager payManager, final Handler handler, String pType ) {
		this.payManager = payManager;
		this.handler = handler;
		this.payType = pType;
	}

	@Override
	public void onComplete( String response, Object tag ) {

		Log.e(PayManager.TAG, response);

		Message msg = handler.obtainMessage();
		msg.what = 0;
		// payType must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException. For example, "3" gives arg1 3.
		msg.arg1 = Integer.parseInt(payType);
		msg.obj = response;
		
		handler.sendMessage(msg);
	}

	@Override
	public void onFault() {
		System.out.println("fail...");

		handler.sendEmptyMessage(2); 
	}
	
	final PayManager payManager;
	final Handler handler;
	final String payType;
	
}
