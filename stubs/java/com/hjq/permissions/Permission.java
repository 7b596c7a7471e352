package com.hjq.permissions;

import android.Manifest;

/**
 * Replacement for the XXPermissions class Permission: the permission groups the callers ask for.
 */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
