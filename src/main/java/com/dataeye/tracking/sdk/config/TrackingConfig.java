/*
 * Holds one process-wide set of static SDK settings: app id, app version, channel, echo host,
 * session key and a snapshot of device identifiers. It also holds the routines that fill these
 * from shared preferences, package metadata and device queries. initWithChannel resolves the
 * channel, with a stored value taking precedence over the argument, then resolves the app version,
 * and returns false if either ends up empty. prepareTrackingInfo builds a fresh TrackingInfo and
 * then starts an InitReporter. reportEcho builds an echo URL from the static appId and freshly
 * read device identifiers and hands it to an EchoSender, so appId should be set through saveAppId
 * first or the URL carries an empty appId.
 */
package com.dataeye.tracking.sdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.tracking.model.TrackingInfo;
import com.dataeye.tracking.sdk.config.device.DeviceInfo;
import com.dataeye.tracking.sdk.config.device.TelephonyInfo;
import com.dataeye.tracking.sdk.config.util.PrefsUtil;
import com.dataeye.tracking.sdk.config.util.SdkLog;
import com.dataeye.tracking.sdk.config.util.UidUtil;

import java.util.List;

public class TrackingConfig {

    public static String appId = "";
    public static String appVersion = "";
    public static String channel = "";
    public static String echoHost = "http://rdt.gdatacube.net";

    public static TrackingInfo trackingInfo = null;

    public static String sessionKey = "";

    static final String[] requiredPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * The positional placeholders 1 to 7 are filled in the argument order used in reportEcho, so
     * reordering those arguments changes which query parameter receives which value.
     */
    public static String echoUrlFormat = "/echo?appId=%1$s&mac=%2$s&imei=%3$s&imei2=%4$s&uid=%5$s&adrId=%6$s&type=%7$s";

    /**
     * Returns null instead of throwing when the class cannot be found or loaded, so callers can
     * probe for an optional class by checking for null.
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
           return null;
        }
    }

    public static String getSdkVersion() {
       // Concatenates three literals, giving "ADT110195".
       String version = String.format("%s%s%s", "ADT","110","195");
        Log.e("TAG", "version:" + version);
       return version;
    }

    public static void prepareTrackingInfo(Context context) {
       // Each call replaces the previous snapshot with a new object rather than updating the old
       // one.
       trackingInfo = new TrackingInfo();
       // device identifiers are left empty when their collection is switched off
       if (SdkState.skipDeviceIds) {
          trackingInfo.mac = "";
          trackingInfo.imei = "";
          trackingInfo.imei2 = "";
       } else {
          trackingInfo.mac = DeviceInfo.getMac(context);
          List<String> imeiList = TelephonyInfo.getImeiList(context);
          // Takes the first entry when the list is non-empty, otherwise stores "".
          trackingInfo.imei = (imeiList != null && imeiList.size() > 0) ? "" + imeiList
                .get(0) : "";
          // The second IMEI is stored only when exactly two entries come back, so a list of three
          // or more leaves imei2 empty.
          trackingInfo.imei2 = (imeiList != null && imeiList.size() == 2) ? "" + imeiList
                .get(1) : "";
       }

       // The reporter is started only after trackingInfo is fully populated, so it sees the final
       // identifier values.
       new InitReporter(context).start();
    }

    public static boolean initWithChannel(Context context, String channel) {
       try {
          // A stored channel wins over the argument: stored "a" with argument "b" gives "a"; an
          // empty store with argument "b" saves "b" and uses it; both empty leave the channel
          // empty and init fails.
          String channelInFile = PrefsUtil.getString(context, "DC_CHANNEL", "");
          if (TextUtils.isEmpty(channelInFile) && !TextUtils.isEmpty(channel)) {
             saveChannel(context, channel);
          } else {
             channel = channelInFile;
          }

          TrackingConfig.channel = channel;
          if (TextUtils.isEmpty(TrackingConfig.channel)) {
             SdkLog.warn("DataEye SDK init fail , Please check channelId. ");
             return false;
          }

          // Uses a stored version if there is one, otherwise the package's versionName, and an
          // empty result fails init.
          appVersion = getAppVersion(context);
          if (TextUtils.isEmpty(appVersion)) {
             SdkLog.warn("DataEye SDK init fail , Please check game version. ");
             return false;
          }

          return true;
       } catch (Exception ex) {
          SdkLog.error("SdkProject init failure!");
          return false;
       }
    }

    public static String getAppId(Context context) {
       // In memory-only mode, preferences are not consulted, so the result reflects only saveAppId
       // calls made in this process.
       if (SdkState.memoryOnlyAppId) {
          return appId;
       }

       return context.getSharedPreferences("dc.tracking.global.prfrerence", Context.MODE_PRIVATE).getString(
             "DC_APPID", "");
    }

    public static void saveAppId(Context context, String appId) {
       try {
          TrackingConfig.appId = appId;
          // The in-memory id is set before the write, so it is updated even when the preference
          // write throws, and commit writes synchronously.
          context.getSharedPreferences("dc.tracking.global.prfrerence", Context.MODE_PRIVATE).edit()
                .putString("DC_APPID", appId).commit();
       } catch (Exception ex) {
          SdkLog.warn("saveAppId failure!");
       }
    }

    public static String getChannel(Context context) {
       String channelInFile = PrefsUtil.getString(context, "DC_CHANNEL", "");
       if (!TextUtils.isEmpty(channelInFile)) {
          return channelInFile;
       }

       return "";
    }

    public static void saveChannel(Context context, String channel) {
       if (!TextUtils.isEmpty(channel)) {
          // PrefsUtil is initialised with the given context, but the write itself goes through
          // SdkState.getContext().
          PrefsUtil.init(context);
          PrefsUtil.putString(SdkState.getContext(), "DC_CHANNEL", channel);
       }
    }

    public static String getAppVersion(Context context) {
       // A version saved through saveAppVersion overrides the package's versionName.
       String gameVersionInFile = PrefsUtil.getString(context, "DC_APPVERSION", "");
       if (!TextUtils.isEmpty(gameVersionInFile)) {
          return gameVersionInFile;
       }

       PackageManager packageManager = context.getPackageManager();
       try {
          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
          return packageInfo.versionName;
       } catch (PackageManager.NameNotFoundException e) {
          SdkLog.error("Invoke getAppVersion exception:" + e.getMessage(), e);
       }
       // Reached only when the package lookup fails, and the empty string makes initWithChannel
       // return false.
       return "";
    }

    public static void saveAppVersion(Context context, String gameVersion) {
       if (!TextUtils.isEmpty(gameVersion)) {
          PrefsUtil.init(context);
          PrefsUtil.putString(SdkState.getContext(), "DC_APPVERSION", gameVersion);
       }
    }

    public static void reportEcho(final Context context) {
       String echoUrl = echoHost + echoUrlFormat;
       String mac = DeviceInfo.getMac(context);

       List < String > imeiList = TelephonyInfo.getImeiList(context);
       String imei = (imeiList != null && imeiList.size() > 0) ? "" + imeiList.get(0) : "";
       // Unlike prepareTrackingInfo, the second IMEI is taken whenever two or more entries exist.
       String imei2 = (imeiList != null && imeiList.size() >= 2) ? "" + imeiList.get(1) : "";
       String uid = UidUtil.getUid();
       String adrId = DeviceInfo.getAndroidId(context);
       // "ADT" fills the type parameter, and appId comes from the static field, not getAppId, so
       // preferences and memory-only mode are not consulted here.
       echoUrl = String.format(echoUrl, appId, mac, imei, imei2, uid, adrId,"ADT");
       new EchoSender(echoUrl).start();
    }

}
