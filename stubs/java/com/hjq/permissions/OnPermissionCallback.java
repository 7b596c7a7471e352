package com.hjq.permissions;

import java.util.List;

/**
 * Replacement for the XXPermissions interface OnPermissionCallback: the answer to a permission
 * request.
 */
public interface OnPermissionCallback {
    /**
     * @param all true when every asked permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never true when a denied permission may no longer be asked for (denied for good)
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
