/*
 * Handles the login HTTP reply. On code 200 it stores the token and user id in the UserManager
 * singleton and reports success. Any other code, malformed JSON or network fault reports a login
 * failure. Both reports are skipped while SimulateSDK already flags a login fail or cancel.
 */
package com.landeza.integrate.helper;

import android.util.Log;

import com.landeza.achive.SimulateSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.network.HttpConnectionUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginResponseCallback implements HttpConnectionUtil.HttpConnectionCallback{

	/**
	 * Create a new instance of {@link UserLoginResponseCallback}.
	 */
	UserLoginResponseCallback( final UserManager userManager ) {
		this.userManager = userManager;
	}

	@Override
	public void onFault() {
		System.out.println("fail ...");
		if(!SimulateSDK.getInstance().isLoginFailOrCancel()){
			SDKHelper.loginFail();
		}
	}

	@Override
	public void onComplete( String response, Object tag ) {

		// the response carries the user token, so it is not logged
		Log.e(UserManager.TAG, "login response received");
		try {
			JSONObject json = new JSONObject( response );

			// 会根据返回代码去做相应动作
			int resultCode = json.getInt("code");
			// Non-200 codes and malformed JSON are a failed login.
			if( resultCode == 200 ){
				
				// Both values come from the data object. A missing key throws JSONException, which
				// ends in onFault.
				String userId = json.getJSONObject("data").getString("userId");
				String token = json.getJSONObject("data").getString("token");
				// The values go onto the singleton before success is reported, so getToken and
				// getUserId return them from then on.
				UserManager.getInstance().setToken(token);
				UserManager.getInstance().setUserId(userId);

				LoginResult loginResult = userManager.encodeLoginResult(token, userId);
				if(!SimulateSDK.getInstance().isLoginFailOrCancel()){
					SDKHelper.loginSuccess(loginResult);
				}

			} else {
				// Non-200 codes reuse onFault, so they pass through the same fail-or-cancel guard
				// as network faults.
				onFault();
			}
			}catch (JSONException e) {
				e.printStackTrace();
				onFault();
			}
		
	}

	final UserManager userManager;
	
	
}
