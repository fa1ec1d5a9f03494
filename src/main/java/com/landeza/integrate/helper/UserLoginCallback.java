package com.landeza.integrate.helper;

import com.landeza.achive.SimulateSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UserLoginCallback implements HttpConnectionUtil.HttpConnectionCallback{

	/**
	 * Create a new instance of {@link UserLoginCallback}.
	 */
	UserLoginCallback( final UserManager userManager ) {
		this.userManager = userManager;
	}

	@Override
	public final void onFault() {
		// A failed login is reported, unless the dialog already reported its fail or cancel.
		System.out.println("fail ...");
		if(!SimulateSDK.getInstance().isLoginFailOrCancel()){
			SDKHelper.loginFail();
		}
	}

	@Override
	public final void onComplete( String response, Object tag ) {

		// the response carries the user token, so it is not logged
		LogUtil.d(UserManager.TAG+"login response received");
		try {
			JSONObject json = new JSONObject( response );

			// 会根据返回代码去做相应动作
			int resultCode = json.getInt("code");
			// Any code other than 200 is a failed login.
			if( resultCode == 200 ){
				
				String userId = json.getJSONObject("data").getString("userId");
				String token = json.getJSONObject("data").getString("token");
				// The values go on the singleton before the SimulateSDK check, so they stay set
				// even when success is held back.
				UserManager.getInstance().setToken(token);
				UserManager.getInstance().setUserId(userId);

				final LoginResult loginResult = userManager.encodeLoginResult(token, userId);
				// loginSuccess fires only if SimulateSDK has not marked the login as failed or
				// cancelled.
				if(!SimulateSDK.getInstance().isLoginFailOrCancel()){
					SDKHelper.loginSuccess(loginResult);
				}

			} else {
				onFault();
			}
			}catch (JSONException e) {
				// a malformed response is a failed login too
				onFault();
			}
		
	}

	final UserManager userManager;
	
	
}
