/*
 * A listener with one method, onClose, which takes no arguments and marks the end of the
 * permission flow.
 */
package com.landeza.integrate.callback;

public interface RequestPermissionCallback {

    void onClose();
}
