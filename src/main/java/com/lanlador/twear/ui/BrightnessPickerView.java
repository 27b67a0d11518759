/*
 * Turns a horizontal drag into a grey level and draws the track and thumb to match. Touch maps the
 * finger's x to a position from 0 to 1 over the track, which is inset by half the view height at
 * each end. onDraw places the thumb with the same mapping, and getColor turns the position into
 * the reported grey. The gradient shader is built lazily in onDraw from the colours plus a final
 * black; setColors and onSizeChanged drop it so the next draw rebuilds it for the new colours or
 * track ends.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal brightness slider. The track runs from the given colour at full brightness (left)
 * to black (right); the reported colour is a grey whose channels carry the dimming level at the
 * thumb, 0 at the left end up to 255 at the right.
 */
public class BrightnessPickerView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int[] colors = {Color.WHITE};
    /** Thumb position along the track, 0..1. */
    private float position;
    private OnColorPickerChangeListener listener;

    public interface OnColorPickerChangeListener {
        void onColorChanged(BrightnessPickerView picker, int color);

        void onStartTrackingTouch(BrightnessPickerView picker);

        void onStopTrackingTouch(BrightnessPickerView picker);
    }

    public BrightnessPickerView(Context context) {
        this(context, null);
    }

    public BrightnessPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(3, 0, 0, Color.GRAY);
    }

    public void setColors(int... colors) {
        this.colors = colors;
        trackPaint.setShader(null);
        invalidate();
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    private int getColor() {
        // Rounds the position onto 0..255: position 0.5 gives round(127.5) = 128, so the grey is
        // rgb(128, 128, 128).
        int level = Math.round(position * 255);
        return Color.rgb(level, level, level);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The track fills the middle half of the height and stops one radius short of each side,
        // so a thumb of 0.8 radius stays inside the view at either end.
        track.set(radius, getHeight() / 4f, getWidth() - radius, getHeight() * 3 / 4f);
        if (trackPaint.getShader() == null) {
            int[] stops = new int[colors.length + 1];
            System.arraycopy(colors, 0, stops, 0, colors.length);
            stops[colors.length] = Color.BLACK;
            trackPaint.setShader(new LinearGradient(track.left, 0, track.right, 0, stops, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(track, track.height() / 2, track.height() / 2, trackPaint);
        canvas.drawCircle(track.left + position * track.width(), getHeight() / 2f, radius * 0.8f, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackPaint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float width = getWidth() - 2 * radius;
        if (width > 0) {
            // Example: a 240 x 40 view has radius 20 and usable width 200, so a touch at x = 120
            // gives (120 - 20) / 200 = 0.5. Touches past either end clamp to 0 or 1, and a view
            // too narrow to have a track keeps the old position.
            position = Math.max(0f, Math.min(1f, (event.getX() - radius) / width));
        }
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onStartTrackingTouch(this);
            }
            listener.onColorChanged(this, getColor());
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onStopTrackingTouch(this);
            }
        }
        invalidate();
        return true;
    }
}
