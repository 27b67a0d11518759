/*
 * Static file helpers that check paths, copy an asset into the cache directory, create folders and
 * delete files. Each helper handles null or missing paths by returning false or continuing.
 */
package com.pelvebex.silkcodec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static Boolean exists(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * The copy runs in 1024-byte chunks. On an IOException the trace is printed and the File is
     * still returned, so it may be missing or hold only part of the asset.
     */
    public static File copyToCacheFromAssets(String fileName) {
        File file = new File(ContextUtils.getContext().getCacheDir(), fileName);
        try (InputStream inputStream =  ContextUtils.getContext().getAssets().open(fileName);
             OutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createDir(File parent, String name) {
        File dir = new File(parent, name);
        // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
        if (!exists(dir.getAbsolutePath())) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns false when the path is null or missing, and also when delete fails.
     */
    public static boolean deleteFile(String path) {
        if (exists(path)) {
            File file = new File(path);
            return file.delete();
        }
        return false;
    }
}
