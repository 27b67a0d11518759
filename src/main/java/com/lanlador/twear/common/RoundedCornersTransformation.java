/*
 * Glide bitmap transformation that clips an image to a rounded rectangle of the output size. A
 * pooled or new ARGB_8888 bitmap first gets an opaque rounded rectangle, then the source is drawn
 * over it in SRC_IN mode, so its pixels survive only where that shape was painted.
 */
package com.lanlador.twear.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels; 0, the default, gives square corners.
     */
    private float radius; // 圆角半径（像素）

    public RoundedCornersTransformation() {
        this(0);
    }

    public RoundedCornersTransformation(float radiusPx) {
        this.radius = radiusPx;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // 创建新的Bitmap来接收圆角效果
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // When the pool yields null, a fresh bitmap of the requested size is allocated instead.
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 绘制圆角矩形（目标区域）
        paint.setShader(null);
        RectF rect = new RectF(0, 0, outWidth, outHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 设置混合模式，让原图像只显示在圆角矩形内部
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // SRC_IN keeps source pixels only where the destination already has alpha, that is, inside
        // the rounded rectangle; the source is drawn at its own size from the top-left corner, not
        // scaled to outWidth×outHeight.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 绘制原图像
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getId() {
        // Distinguishes instances by radius, e.g. a radius of 8 gives
        // "roundedCornersTransformation8.0", because float concatenation keeps the decimal.
        return "roundedCornersTransformation" + radius;
    }
}
