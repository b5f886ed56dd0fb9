/*
 * Starts the system gallery or the camera to get an avatar picture, and reads the chosen picture
 * back from the returned intent. Both launchers need mounted external storage and create imageDir
 * on demand. They use request code 1 for the gallery and 0 for the camera, which the calling
 * activity tells apart in onActivityResult. For a gallery result, getPickedUri and then
 * getPathFromUri turn it into a file path.
 */
package com.garberia.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 选择图像包括照相，相册etc
 */
public final class ImagePicker {

    /**
     * 获取选择的数据
     * @param resultCode resultcode
     * @param data data
     * @return  uri
     */
    public static Uri getPickedUri(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            return data.getData();
        } else {
            return null;
        }
    }

    /**
     * 获取图片的路径
     * @param uri uri
     * @param activity activity
     * @return  String
     */
    public static String getPathFromUri(Uri uri, Activity activity) {
        String imagePath;
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor to the activity's lifecycle. When no cursor comes back, the
        // URI's own path is used, as for a file URI.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            imagePath = cursor.getString(columnIndex);
        } else {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    // method to pick image of external storage
    public static void pickImage(Activity activity) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
          //对于不同的版本 加不同的东西  
            int sdkVersion = 0;   
            try {  
                sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);  
            } catch (NumberFormatException e) {  
            }  
            Intent gallery;  
            // Below API 19 ACTION_GET_CONTENT is used; from 19 on, ACTION_PICK on the external
            // image store.
            if(sdkVersion<19){      
                gallery = new Intent(Intent.ACTION_GET_CONTENT, null);  
            }else{  
                gallery = new Intent(  
                		Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
            }  
            gallery.setType("image/*");
            activity.startActivityForResult(gallery, 1);
        } else {
            Toast.makeText(activity,"No SD card",Toast.LENGTH_LONG).show();
        }
    }

    // method to capture image via external storage
    public static void captureImage(Activity activity, String imageName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            File file = new File(imageDir, imageName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes the full picture to imageDir/imageName, so the caller finds it by
            // the name it passed rather than through the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, 0);
        } else {
            Toast.makeText(activity,"No SD card",Toast.LENGTH_LONG).show();
        }
    }

    public static final File imageDir =
        new File(Preferences.avatarDir);
}
