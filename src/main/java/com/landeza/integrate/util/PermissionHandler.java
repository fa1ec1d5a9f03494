/*
 * Requests the phone-state, external-storage and coarse-location runtime permissions and reports
 * completion through the callback's onClose. requestPermission holds the activity weakly, then
 * either finishes at once (below API 23, or all already granted) or asks the system with request
 * code 1001 and keeps the callback. The host must forward the result to
 * onRequestPermissionsResult, which fires and clears the callback. ConstantUtil.showPermission is
 * set true only on the path that issues a system request.
 */
package com.landeza.integrate.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.landeza.integrate.callback.RequestPermissionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PermissionHandler {

    private static final String TAG = "PermissionHelper";
    private static final String[] PERMISSION_LIST = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Once true it stays true for the process, so later checks skip the per-permission lookup.
     */
    private static boolean hasAllPermission;
    /**
     * A public main-thread handler that nothing in this class uses.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A weak reference so holding it doesn't keep an activity alive; a finishing activity counts
     * as absent.
     */
    private static WeakReference<Activity> mActivityRef;
    private static RequestPermissionCallback permissionCallback;

    public static void requestPermission(final Activity activity, final RequestPermissionCallback callback) {
        // Before Android 6.0 permissions are granted at install, so the callback fires right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtil.d("zy_Build.VERSION.SDK_INT < 23 permission");
            ConstantUtil.showPermission = false;
            hasAllPermission = true;
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        Activity tmp = activity;
        // Falls back to the activity registered through onCreate or an earlier request.
        if (tmp == null) {
            ConstantUtil.showPermission = false;
            tmp = getCurrentActivity();
        }

        // With no usable activity the call returns without invoking the callback.
        if (tmp == null) {
            LogUtil.d("zy_activity is null permission");
            ConstantUtil.showPermission = false;
            return;
        }

        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mActivityRef = new WeakReference<>(tmp);

        if (isAllRequestedPermissionGranted()) {
            ConstantUtil.showPermission = false;
            hasAllPermission = true;
            LogUtil.d("zy_isAllRequestedPermissionGranted permission");
            if (callback != null) {
                callback.onClose();
            }
        } else {
            LogUtil.d("zy_apply permission");
            // Kept in a static field until onRequestPermissionsResult runs; a second request
            // before then replaces it.
            permissionCallback = callback;
            ConstantUtil.showPermission = true;
            applyPermissions();
        }
    }

    public static void onRequestPermissionsResult(int requestCode) {
        LogUtil.d("zy_permission requestCode:"+requestCode);
        // Any result with code 1001 counts as done, whether or not anything was granted; other
        // codes are ignored.
        if (isPermissionCode(requestCode)) {
            if(permissionCallback!=null){
                permissionCallback.onClose();
                // The flag is reset only when a callback was pending.
                ConstantUtil.showPermission = false;
                permissionCallback = null;
            }
            if(mActivityRef!=null){
                mActivityRef.clear();
                mActivityRef = null;
            }
        }
    }


    private static void applyPermissions() {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                ConstantUtil.showPermission = false;
                return;
            }

            ArrayList<String> missingPermissions = new ArrayList<>();
            for (String p : PERMISSION_LIST) {
                // Only permissions not yet granted are requested, so the system dialog lists just
                // the missing ones.
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(p);
                }
            }

            if (missingPermissions.size() > 0) {
                // The code 1001 must match isPermissionCode, or the result is ignored and the
                // callback never fires.
                ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[]{}), 1001);
            }
        } catch (Throwable t) {
            // Any failure is logged and swallowed, and the callback stays pending.
            Log.e(TAG, "", t);
        }
    }

    private static Activity getActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static boolean isAllRequestedPermissionGranted() {
        if (hasAllPermission) {
            return true;
        }

        Activity activity = getActivity();
        // With a live activity every listed permission must be granted; the first missing one
        // returns false.
        if (activity != null) {
            for (String p : PermissionHandler.PERMISSION_LIST) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            // Without a live activity no check is made and the method returns true; this lookup
            // only decides whether to clear the flag.
            activity = getCurrentActivity();
            if (activity == null) {
                ConstantUtil.showPermission = false;
            }
        }
        return true;
    }

    private static boolean isPermissionCode(int requestCode) {
        return requestCode == 1001;
    }

    /**
     * Call from the host activity's onCreate so a later requestPermission(null, ...) has an
     * activity to use.
     */
    public static void onCreate(Activity activity) {
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
        mActivityRef = new WeakReference<>(activity);
    }


    public static Activity getCurrentActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Returns null when no unfinished activity is held.
     */
    public static Application getApplication() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return null;
    }

}
