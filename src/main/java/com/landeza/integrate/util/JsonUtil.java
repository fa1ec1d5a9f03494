/*
 * Builds JSON objects whose keys are limited to a whitelist fixed at construction. Factory methods
 * choose the whitelist, and setValue adds only allowed keys and returns the builder for chaining.
 * toString serializes the result. The device helpers fill model, OS, device number, MAC and
 * Android ID from a new DeviceInfo and return the raw JSONObject instead of the builder.
 */
package com.landeza.integrate.util;

import com.landeza.integrate.helper.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static final String ADVCHANNEL = "advChannel";
    public static final String CHANNELNAME = "channelName";
    public static final String USERID = "userId";
    public static final String TOKEN = "token";
    public static final String APPID = "appId";
    public static final String SDKVERSION = "sdkVersion";
    public static final String EXINFO = "exInfo";
    public static final String THIRDAPPID  = "thirdAppId";
    public static final String DEVICEINFO = "deviceInfo";

    private String jsonName; // 生成的Json名称，异常时使用
    private String[] allowedKeys; // 保存该生成的Json串中所允许存在的key
    /**
     * Filled by setValue; the device factories read it directly because they are inside this
     * class.
     */
    private JSONObject jsonObject;


    private JsonUtil(String[] allowedKeys, String jsonName) {
        this.allowedKeys = allowedKeys;
        this.jsonName = jsonName;
        jsonObject = new JSONObject();

    }


    public JsonUtil setValue(String key, Object value) {
        try {
            boolean canAdd = false;
            // A linear scan of the whitelist. A key that matches no entry, a null key included,
            // leaves the object unchanged. Under org.json, putting a null value removes an
            // existing mapping for that key.
            for (String s : allowedKeys) {
                if (s.equals(key)) {
                    canAdd = true;
                    jsonObject.put(key, value);
                    break;
                }
            }
            if (!canAdd) {
                // The rejection goes through LogUtil.e, which prints even before SDK params exist.
                LogUtil.e("" + key + " } is not support in { " + jsonName + " } json !");
            }
        } catch (JSONException e) { }
        return this;
    }


     // 根据LoginJson的特性构造
    public static JsonUtil getLoginJson() {
        // Example: getLoginJson().setValue(TOKEN, "t").setValue("foo", 1) keeps only "token";
        // "foo" is logged and dropped.
        String allwedKeys[] = {ADVCHANNEL, CHANNELNAME, USERID, TOKEN, APPID, SDKVERSION, EXINFO, DEVICEINFO, THIRDAPPID};
        return new JsonUtil(allwedKeys, "getLoginJson");
    }

     // 根据DeviceInfoJson特性构造
    public static JSONObject getDeviceSimpleJson() {
        String[] allowed = {"model", "operatorOs", "deviceNo", "localMac", "androidId"};
        JsonUtil util = new JsonUtil(allowed, "getDeviceSimpleJson");
        DeviceInfo info = new DeviceInfo();
        util.setValue("model", info.getModel())
                .setValue("operatorOs", info.getOperatorOs())
                .setValue("deviceNo", info.getDeviceNo())
                .setValue("localMac", info.getLocalMac())
                .setValue("androidId", info.getAndroidId());
        return util.jsonObject;
    }
    public static JSONObject getDeviceDetailJson() {
        String[] allowed = {"model", "operatorOs", "deviceNo", "localMac", "androidId"};
        JsonUtil util = new JsonUtil(allowed, "getDeviceSimpleJson");
        DeviceInfo info = new DeviceInfo();
        util.setValue("model", info.getModel())
                .setValue("operatorOs", info.getOperatorOs())
                .setValue("deviceNo", info.getDeviceNo())
                .setValue("localMac", info.getLocalMac())
                .setValue("androidId", info.getAndroidId());
        return util.jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
