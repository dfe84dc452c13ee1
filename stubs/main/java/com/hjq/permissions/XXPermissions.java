/*
 * Stand-in for XXPermissions (com.hjq.permissions; on JCenter/JitPack only, not served here):
 * XXPermissions, here only its global switch for scoped storage, which the app turns on at
 * start. The stand-in requests no permissions; it keeps the setting.
 */
package com.hjq.permissions;

public final class XXPermissions {

    private static volatile boolean scopedStorage;

    private XXPermissions() {
    }

    public static void setScopedStorage(boolean scopedStorage) {
        XXPermissions.scopedStorage = scopedStorage;
    }
}
