/*
 * Checks a file's extension against a list of allowed ones, ignoring case on both sides.
 */
package com.garberia.util;

import java.io.File;

public final class FileTypeUtil {

    /**
     * True when the file name ends in "." and one of the extensions, case ignored.
     */
    public static boolean isAllowedType(String[] extensions, File file) {
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            // For "Photo.JPG" and "jpg", the name becomes "photo.jpg" and matches ".jpg". The dot
            // keeps "xjpg" from matching, and an empty array gives false.
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
