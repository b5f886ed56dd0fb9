/*
 * Reads the installed app's versionCode from the package manager and returns it as the database
 * schema version.
 */
package com.garberia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DatabaseVersion {

    /**
     * The app's versionCode, which is also the database version.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app asks about its own package name, so this lookup is not expected to fail; if
            // it does, the checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
