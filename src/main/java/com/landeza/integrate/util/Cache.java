/*
 * Wraps one private SharedPreferences file named "zy_info" behind a process-wide instance and
 * stores and reads string and boolean values in it. getInstance must be called with a non-null
 * Context before put or get do anything. Until then writes are dropped and reads return null or
 * the given default.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Cache {
    private static Cache cache;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private Cache() {
    }

    public static Cache getInstance(Context context) {
        if (cache == null)
            cache = new Cache();
        // Runs on every call, but the null checks mean the preferences and editor are created only
        // once, from the first non-null context.
        init(context);
        return cache;
    }

    private static void init(Context context) {
        if (context == null)
            return;
        if (preferences == null)
            preferences = context.getSharedPreferences("zy_info", Context.MODE_PRIVATE);
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public void put(String key, String value) {
        // A null or empty key, or a missing editor, skips the write. apply saves asynchronously
        // through the one shared editor.
        if (!TextUtils.isEmpty(key) && editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void put(String key, boolean value) {
        if (!TextUtils.isEmpty(key) && editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public String get(String key) {
        return (!TextUtils.isEmpty(key) && preferences != null) ? preferences.getString(key, null) : null;
    }

    public boolean get(String key, boolean defaultV) {
        return (!TextUtils.isEmpty(key) && preferences != null) ? preferences.getBoolean(key, defaultV) : defaultV;
    }
}
