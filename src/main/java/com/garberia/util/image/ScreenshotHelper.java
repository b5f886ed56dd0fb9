/*
 * Captures the current window into a bitmap, cuts out a horizontal band, and saves it as a
 * timestamped PNG in a folder under the app's storage root.
 */
package com.garberia.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.garberia.util.DateUtils;
import com.garberia.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotHelper {

    /**
     * Draws the window and writes the band of height pixels below top as a PNG file under
     * external storage. Returns the file's path; throws when storage is missing or the band
     * can't be cut or written.
     */
    public static String saveScreenshot(Activity activity, int top, int height)
            throws IOException {
        // The storage state is checked before any drawing. Without mounted external storage, no
        // bitmap is made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("No SD card");
        }
        View view = activity.getWindow().getDecorView();
        // The bitmap is the full size of the decor view. A view not laid out yet has zero width or
        // height, and createBitmap would throw.
        Bitmap window = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(window));
        // Example: with top 100 and height 400 on an 800-pixel-tall window, rows 100 to 499 are
        // kept. top + height must not exceed the window height.
        Bitmap band = Bitmap.createBitmap(window, 0, top, view.getWidth(), height);
        File dir = new File(Preferences.storageRoot + "/garberia/bally/");
        // The return value of mkdirs is ignored. If the folder cannot be made, the
        // FileOutputStream below throws instead.
        dir.mkdirs();
        File file = new File(dir, DateUtils.formatNow("yyyyMMddHHmmss") + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            band.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream closes even when compress throws.
            out.close();
        }
        return file.getPath();
    }
}
