/*
 * Holds the database folder under the system data directory and the database file name.
 */
package com.garberia.util;

import android.os.Environment;

public final class DatabaseConfig {

    public static String databasePath =
        Environment.getDataDirectory().getAbsolutePath() + "/data/com.garberia.bally/databases/";

    public static String databaseName =
        "GS.db";
}
