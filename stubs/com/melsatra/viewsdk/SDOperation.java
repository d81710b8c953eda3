/*
 * Stand-in for the vendor's intercom SDK snapshot helper: writes a device's picture as a JPEG
 * under the given folder and answers the file's path.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDOperation {

    public static String captureAccess(String path, String serialNo, Bitmap bitmap) throws IOException {
        return write(new File(path, serialNo + ".jpg"), bitmap);
    }

    public static String captureOnePicture(String path, String serialNo, Bitmap bitmap) throws IOException {
        return write(new File(path, serialNo + "_" + System.currentTimeMillis() + ".jpg"), bitmap);
    }

    private static String write(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
