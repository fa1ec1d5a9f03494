/*
 * Logs the outcome of a statistics upload request: a fault as an error and the reply as a warning.
 * It takes no further action.
 */
package com.landeza.integrate.helper;

import android.util.Log;

import com.landeza.integrate.network.HttpConnectionUtil;

//数据上报统计
final class UploadServerCallback implements HttpConnectionUtil.HttpConnectionCallback{

	@Override
	public void onFault() {
		Log.e(UploadServer.TAG, "onFault...");
	}

	@Override
	public void onComplete(String response, Object tag) {
		Log.w(UploadServer.TAG, response);
	}

}
