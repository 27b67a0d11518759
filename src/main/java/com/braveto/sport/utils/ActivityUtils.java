/*
 * Static helpers: fragment transactions, a pass-through to SPUtil preference reads and a circular
 * crop of a bitmap. Each fragment helper commits at once with commit, which throws if the activity
 * has already saved its state.
 */
package com.braveto.sport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanlador.sdk.common.SPUtil;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        fragmentManager.beginTransaction().add(frameId, fragment, tag).commit();
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, String tag) {
        // Adds the fragment with no container, so it has no view on screen and can be found again
        // only by its tag.
        fragmentManager.beginTransaction().add(fragment, tag).commit();
    }

    public static void replaceFragmentActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SPUtil.get(context, key, defaultObject);
    }

    /**
     * The largest centred circle of the bitmap, on a transparent square.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first as a mask; with SRC_IN the bitmap is then painted only where
        // that circle is opaque.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the square crop: for a 300x200 bitmap size is 200, left 50 and top 0,
        // so columns 50 to 250 are kept.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }
}
