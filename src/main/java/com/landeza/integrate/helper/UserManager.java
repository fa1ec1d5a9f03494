/*
 * Keeps the current user's ids and token in a lazily created singleton and sends the login
 * request. login gathers device, app and channel details plus config values read from SDKZY's
 * parameters. It signs them with an MD5 of the third user id, ad channel and app key, and posts
 * them asynchronously. UserLoginCallback then stores the returned token and user id through the
 * setters.
 */
package com.landeza.integrate.helper;

import android.app.Activity;
import android.os.Build;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.landeza.integrate.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//用户管理， 包括用户的登录
public class UserManager {

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static UserManager getInstance(){

		if(null == instance ){
			instance = new UserManager();
		}

		return instance;
	}

	/**
	 * Packs the token and user id into a LoginResult for the success report. No field of this
	 * manager is read or changed.
	 */
	public LoginResult encodeLoginResult(  String token, String userId ){
		
		LoginResult loginResult = new LoginResult();
		
		loginResult.setToken(token);
		loginResult.setUserId(userId);
		
		return loginResult;
	}
	
	public void login( Activity activity, String thirdUserId ){
		// logUrl is used as is, so it needs a trailing slash for api/login to form its own path
		// segment.
		StringBuffer sb = new StringBuffer( logBaseUrl );
		sb.append("api/login");

		LogUtil.d(TAG+sb.toString());
		
		Map<String, Object> data = new HashMap<String, Object>();
		// network is 0 on Wi-Fi and 1 for any other connection.
		data.put("network", NetWorkUtil.isWifiConnect(activity)?0:1);
		data.put("model", Build.MODEL);
		data.put("operatorOs","android"+Build.VERSION.RELEASE);
		data.put("deviceNo", DeviceUtil.getDeviceId(activity));
		data.put("version", DeviceUtil.getVersion(activity));
		data.put("sdkVersion", sdkVersion);
		// device joins the MAC address and the Android id with a # between them.
		data.put("device", DeviceUtil.getLocalMacAddress(activity)+"#"+DeviceUtil.getAndroidId(activity));
		
		data.put("clientTime", DateUtil.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
		data.put("appKey", appKey);
		// The third-party user id is sent under the key token.
		data.put("token",thirdUserId );
		data.put("advChannel",advChannel);
		data.put("advSubChannel",ChannelUtil.getChannel(activity));
			
		// The sign input is the plain concatenation of thirdUserId, advChannel and appKey with no
		// separator. For example, u1, c2 and k3 give u1c2k3, which is then MD5-hashed.
		String signContent = new StringBuffer().append(thirdUserId).append(advChannel).append(appKey).toString();
		
		data.put("sign", CryptogramUtil.encryptMD5( signContent));
		
		// only the parameter names are logged, the token and sign stay out of the log
		LogUtil.d("dyb"+data.keySet().toString());
		
		// The POST is asynchronous, and the result arrives later in UserLoginCallback. login
		// therefore returns before the user id and token are known.
		HttpConnectionUtil.asyncConnect(
				sb.toString(), 
				data, 
				HttpConnectionUtil.HttpMethod.POST, 
				null, 
				new UserLoginCallback(this));

	}
	
//=============== Third User Id ===========================================================
	public void setThirdUserId(String thirdUserId){
		this.thirdUserId = thirdUserId;
	}
//=============== User Id ===========================================================
	public void setUserId(String userId){
		this.userId = userId;
	}
//=============== User Token ===========================================================
	public void setToken(String token){
		this.token = token;
	} 
	
//============= User Third Id ==========================================================
	public String getThirdUserId(){
		
		return this.thirdUserId;
		
	} 

	public String getToken(){
		return this.token;
	}

	public String getUserId(){
		return this.userId;
	}
//============= User Login Result ===========================================================	
	private String thirdUserId;
	private String userId; 
	/**
	 * The token starts as a random UUID, so getToken returns a value before any login. A
	 * successful login replaces it.
	 */
	private String token = UUIDGenerator.generatorUUID();
//============= user config ===========================================================
	private static UserManager instance;
	public final static String TAG = UserManager.class.getName();
	/**
	 * These statics are read once, when the class initialises. SDKZY's parameters must therefore
	 * be loaded before UserManager is first used, and later config changes are not picked up.
	 */
	private static SDKConfigData sdkConfigData = SDKZY.getInstance().getSDKParams();
	private static String appKey = sdkConfigData.getValue("logKey");
	private static String logBaseUrl = sdkConfigData.getValue("logUrl");
	private static String appId =sdkConfigData.getValue("thirdAppId");
	private static String advChannel = sdkConfigData.getValue("advChannel");
	private static String sdkVersion = sdkConfigData.getValue("sdkVersion"); 
	
}
