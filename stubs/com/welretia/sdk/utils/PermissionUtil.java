// Stand-in for the Welretia host's permission helper (com.welretia.sdk.utils.PermissionUtil):
// checks the permissions only, it shows no request UI.
package com.welretia.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Map;

public class PermissionUtil {

    public interface PermissionRequestCallback {
        void granted();

        void denied();
    }

    public static void withPermission(Activity activity, String packageName, Map<String, String> permissions,
                                      PermissionRequestCallback callback) {
        for (String permission : permissions.keySet()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callback.denied();
                return;
            }
        }
        callback.granted();
    }
}
