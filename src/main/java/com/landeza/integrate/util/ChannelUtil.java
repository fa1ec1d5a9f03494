/*
 * Resolves the app's distribution channel string in three tiers: a static in-memory value, then a
 * copy in the default SharedPreferences that counts only for the version code it was saved under,
 * then a scan of the installed APK's zip entries. A name found in the APK is written back to
 * preferences with the current version code, so later launches skip the scan until the app is
 * updated. getAppName is a separate helper that returns the app label, or an empty string if the
 * package lookup fails.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * Once it is non-empty, every later call in this process returns it without touching
     * preferences or the APK.
     */
    private static String cachedChannel;

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        String channelName;
        // When the version code can't be read (-1), the saved copy is never used.
        if (versionCode != -1) {
            int saveVersion = prefs.getInt("cztchannel_version", -1);
            // Example: a saved version 12 with installed version 12 reuses the stored name; after
            // an update to 13 the mismatch forces a fresh APK scan.
            if (saveVersion != -1 && versionCode == saveVersion) {
                channelName = prefs.getString("bfchannel", null);
            } else {
                channelName = null;
            }
        } else {
            channelName = null;
        }

        cachedChannel = channelName;
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = readChannelFromApk(context, "bfchannel");

        if (!TextUtils.isEmpty(cachedChannel)) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putString("bfchannel", cachedChannel);
            edit.putInt("cztchannel_version", getVersionCode(context));
            // commit writes synchronously, so the name and its version are saved together before
            // the method returns.
            edit.commit();
            return cachedChannel;
        }
        // Reached when no tier yields a non-empty name; the one-argument overload passes null
        // here.
        return defaultChannel;
    }

    // Looks for an entry in the APK whose name starts with the prefix and returns the part after "prefix_"
    private static String readChannelFromApk(Context context, String prefix) {
        // A null prefix becomes the text "null".
        prefix = "" + prefix;

        String sourceDir = context.getApplicationInfo().sourceDir;

        String name = "";
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // startsWith checks the full entry path from its start, and only the first
                // matching entry in zip order is used.
                if (!entryName.startsWith(prefix)) {
                    continue;
                }
                name = entryName;
                break;
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        // Example: an entry "bfchannel_store1" yields "store1". With no match the name stays ""
        // and the caller falls back to the default; an unreadable APK returns null.
        return name.replace((prefix + "_"), "");
    }

    private static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails, which callers treat as "version unknown".
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    public static String getAppName(Context ctx) {
        String appName = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

            CharSequence label = packageInfo.applicationInfo.loadLabel(ctx.getPackageManager());
            appName = label.toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }
}
