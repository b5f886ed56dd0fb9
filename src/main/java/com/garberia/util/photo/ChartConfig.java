/*
 * Static helpers for avatar files: a random file name, deleting and keeping a file, plus a shared
 * static chart height.
 */
package com.garberia.util.photo;

import java.io.File;
import java.util.UUID;

/**
 * Avatar file names and files, and the chart height that ChartView last drew.
 */
public final class ChartConfig {

    /**
     * A static field shared across the whole process, starting at 0 until something sets it.
     */
    public static int chartHeight;

    /**
     * A new name for an avatar file under Preferences.avatarDir.
     */
    public static String newFileName() {
        // A random UUID makes a name collision with an existing avatar file very unlikely.
        return UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * Does nothing when no file stands at the path.
     */
    public static void deleteFile(String path) {
        // The result of delete is ignored, so the caller cannot tell a failed deletion apart.
        new File(path).delete();
    }

    /**
     * The crop result is already written at the path; this keeps it, with its folder.
     */
    public static void savePhoto(String path) {
        // getParentFile is null for a bare file name with no folder, and this line would then
        // throw.
        new File(path).getParentFile().mkdirs();
    }
}
