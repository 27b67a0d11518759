package com.lanlador.twear.videoeditor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files the face screens leave behind: picked and cropped pictures, frames taken from a video.
 */
public class VideoUtil {

    /**
     * Frames TrimVideoActivity takes from a video.
     */
    public static String getSaveTransDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/trans";
    }

    /**
     * Deletes the loose files of a selection in dir; its folders (faces, previews, videos) stay.
     */
    public static void deleteSelectTempFile(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
