package com.lanlador.applib.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /** Path of shared external storage, or null when it is not mounted. */
    public static String getSdCardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Deletes the files under path (folders are emptied, not removed); returns how many went. */
    public static int delFiles(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                count += delFiles(file.getPath());
            } else if (file.delete()) {
                count++;
            }
        }
        return count;
    }
}
