/*
 * Static helpers for photo files. computeSampleSize reads only the image bounds to pick a
 * downsampling factor, and decodeSampledBitmap decodes the file with that factor. cropImage starts
 * the system crop activity, and saveCroppedBitmap takes the bitmap that activity returns in its
 * result Intent and writes it to a JPEG file.
 */
package com.garberia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    public static int computeSampleSize(String filePath, float pictureHeight,
                                        float pictureWidth) {
        // Each decodeBounds call reads the file header again without allocating pixels. On a
        // failed decode the bounds come back as -1, and ratios of 0 or less end up as 1.
        int height = decodeBounds(filePath).outHeight;
        int width = decodeBounds(filePath).outWidth;
        int sampleSize = (int) (width / pictureWidth);
        int heightSampleSize = (int) (height / pictureHeight);
        // The smaller ratio wins, so neither side drops below the requested size. A 4000x3000
        // image asked for 800 wide and 1000 high gives ratios of 5 and 3, and the method returns
        // 3.
        sampleSize = sampleSize > heightSampleSize ? heightSampleSize
                : sampleSize;
        sampleSize = (sampleSize < 0 || sampleSize == 0) ? 1
                : sampleSize;
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int sampleSize)
            throws IOException {
        Bitmap bitSample;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds a sample size that is not a power of two down to one, so 3 decodes
        // at half size.
        options.inSampleSize = sampleSize;
        // The stream closes on both return and throw; decodeStream yields null for data it cannot
        // decode.
        try (FileInputStream fis = new FileInputStream(filePath)) {
            bitSample = BitmapFactory.decodeStream(fis, null, options);
        }

        return bitSample;
    }

    private static BitmapFactory.Options decodeBounds(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options;
    }

    public static void cropImage(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a square 200x200 crop returned inline as a bitmap, which saveCroppedBitmap
        // reads from the "data" extra. The caller's onActivityResult must check for request code
        // 2.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Returns false when there is no Intent, no extras, no bitmap under "data", or the file could
     * not be written. Throws if filePath cannot be opened for writing.
     */
    public static boolean saveCroppedBitmap(Intent data, int sampleSize, String filePath) throws FileNotFoundException {
        Bitmap photo = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                photo = extras.getParcelable("data");
                if (photo == null) {
                    return false;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                while (baos.toByteArray().length / 1024 > 1024) {
                    baos.reset();// 重置baos即清空baos
                    // 这里压缩50%，把压缩后的数据存放到baos中
                    photo.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                }
                // Opening the stream creates or truncates the file before compression starts.
                FileOutputStream fos = new FileOutputStream(filePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                // The file receives the bitmap at quality 100; the return value is whether the
                // compression succeeded and the file was closed.
                boolean saved = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    // Closing flushes the written bytes; a failed close returns false even when
                    // compression succeeded.
                    fos.close();
                } catch (IOException e) {
                    return false;
                }
                return saved;
            }
        }
        return false;
    }

}
