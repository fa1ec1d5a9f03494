package com.landeza.integrate.util;

public class ConstantUtil {

    /**
     * True while PermissionHandler waits for the player to answer its permission request.
     */
    public static boolean showPermission;
}
