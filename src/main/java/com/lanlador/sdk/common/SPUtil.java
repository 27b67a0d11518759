/*
 * Stores and reads single values in one private preferences file, so values written here can be
 * read back by anything that opens the same file name. put picks the typed setter from the value's
 * runtime type, and get picks the typed getter from the default's runtime type, so a value must be
 * read with a default of the type it was written with.
 */
package com.lanlador.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences live in the app's file "iband", so that the keys BleParse writes are read
 * by com.lanlador.applib.utils.SPUtil.
 */
public class SPUtil {

    private static final String FILE_NAME = "iband";

    /**
     * String, Integer, Boolean, Float and Long values keep their own type; any other value,
     * including null, is stored as its String.valueOf text and must then be read back with a
     * String default.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply commits to memory at once and writes to disk in the background, so a get right
        // after put already sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The typed SharedPreferences getters throw ClassCastException when the key holds another
        // type, for example an Integer default for a key that was put as a Long.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or a type not listed above, returns whatever getAll holds for the key,
        // which is null when the key is absent.
        return sp.getAll().get(key);
    }
}
