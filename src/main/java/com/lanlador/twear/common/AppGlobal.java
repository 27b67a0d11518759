package com.lanlador.twear.common;

import android.os.Environment;

import java.io.File;

/**
 * Folder names. The PICTURE_FOR_DIAL_BACKGROUND_CUSTOM, PICTURE_FOR_NUCLEIC_ACID_CODE and
 * HOME_SHARE_PICTURE names are given to Context.getExternalFilesDir; the other two are full paths
 * on shared storage.
 */
public class AppGlobal {

    public static final String PICTURE_FOR_DIAL_BACKGROUND_CUSTOM = "Pictures/dial";

    public static final String PICTURE_FOR_NUCLEIC_ACID_CODE = "Pictures/code";

    // HomeFragment shares ".../files/Pictures/share/screenshot.png".
    public static final String HOME_SHARE_PICTURE = "Pictures/share";

    // Photos taken by the camera remote (read back as .jpg files by Utils.getPath).
    public static final String PICTURE_STORE_DIRECTORY =
            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "twear";

    // The user's own pictures (avatar and cropped dial photos, "icon.jpg").
    public static final String PICTURE_FOR_USER_DIRECTORY =
            Environment.getExternalStorageDirectory() + File.separator + "twear" + File.separator + "user";
}
