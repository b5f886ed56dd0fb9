/*
 * Loads each user's avatar file from Preferences.avatarDir, downsampled toward the default display
 * width, into an array parallel to the user list. An entry stays null when the name is empty, the
 * file is missing or decoding fails.
 */
package com.garberia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.garberia.bally.entity.User;

import java.io.File;
import java.util.List;

public final class UserImageLoader {
    private static Bitmap loadBitmap(Context context, String image) {
        Bitmap bm = null;

        // A null image name would throw here; an empty one is skipped.
        if (image.length() != 0) {
            String imagePath = Preferences.avatarDir + image;

            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
            	int targetSize = DisplayUtils.getDefaultWidthPx(context);
            	 int sampleSize = ImageUtils.computeSampleSize(imgFile.getPath(),
            			 targetSize,
            			 targetSize);
            	 try {
            		 bm = ImageUtils.decodeSampledBitmap(imgFile.getPath(),
            		 sampleSize);
            	 } catch(Exception e) {
            		 
            	 }
            }

        }
        return bm;
    }

    public static BitmapDrawable[] loadDrawables(Context context, List<User> users) {
        BitmapDrawable[] drawables = new BitmapDrawable[users.size()];

        for (int i = 0; i < users.size(); i++) {
            Bitmap bmp = loadBitmap(context, users.get(i).getImage());
            if (bmp != null) {
                // The BitmapDrawable(Bitmap) constructor takes no Resources, so the drawable is
                // not adjusted for screen density.
                drawables[i] = new BitmapDrawable(bmp);
            }
        }
        return drawables;
    }
}
