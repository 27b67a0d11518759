/*
 * A touch slider drawn over a chart: a caller passes x positions in pixels and a baseline y
 * through setRange or setRangeType, and the view draws scale ticks at those positions, a vertical
 * indicator line, a bar image and an optional thumb below the baseline. Dragging moves the
 * indicator freely between the first and last positions. On release or cancel it snaps to the
 * nearest position and reports the index to the listener only if it changed. Until a setter
 * supplies the points, nothing is drawn and touches are ignored.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.twear.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SliderView extends View {

    /**
     * Baseline y in pixels. Ticks end on it, the indicator runs from the view top down to it, and
     * the images sit 27dp below it.
     */
    private float chartBottomLineY;

    public interface OnPointChangedListener {
        void onPointIndexChanged(int index);
    }

    private Paint sliderLinePaint;
    private int sliderLineColor = Color.parseColor("#FF1DDCC5");

    private Paint scaleLinePaint;
    private int scaleLineColor = Color.parseColor("#FFCCCCCC");

    private Bitmap bitmap;
    private Bitmap linBitmap;
    private Paint rectanglePaint;

    private OnPointChangedListener listener;

    /**
     * X of the indicator and thumb. It follows the finger while dragging and is snapped to a point
     * by computeNearestPoint.
     */
    private float currentPointX;
    /**
     * Treated as ordered left to right: touch clamping uses the first and last entries as the
     * bounds.
     */
    private float[] point;
    /**
     * Index last set or reported; it is compared on release so the listener fires only on a real
     * change.
     */
    private int currentPoint;

    // 0: scale tick at every point (every 60th when there are many); otherwise ticks only at both ends
    private int type = 0;

    private Context mContext;

    public SliderView(Context context) {
        super(context);
        init(context, null);
    }

    public SliderView(Context context, AttributeSet
            attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SliderView(Context context, AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the colours and the thumb image from XML attributes, keeping the field defaults when
     * an attribute is absent. It keeps the context for dp2px during drawing and builds 1dp-wide
     * paints.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SliderView);
            sliderLineColor = typedArray.getColor(R.styleable.SliderView_sliderLineColor, sliderLineColor);
            scaleLineColor = typedArray.getColor(R.styleable.SliderView_scaleLineColor, scaleLineColor);
            int imgResourceId = typedArray.getResourceId(R.styleable.SliderView_scaleIcon, -1);
            bitmap = BitmapFactory.decodeResource(context.getResources(), imgResourceId);
            typedArray.recycle();
        }
        // The bar image is decoded whether or not attributes were given.
        linBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.slider_bar_line);

        mContext = context;

        sliderLinePaint = new Paint();
        sliderLinePaint.setColor(sliderLineColor);
        sliderLinePaint.setStrokeWidth(dp2px(mContext, 1));

        scaleLinePaint = new Paint();
        scaleLinePaint.setColor(scaleLineColor);
        scaleLinePaint.setStrokeWidth(dp2px(mContext, 1));

        rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectanglePaint.setColor(Color.WHITE);
        rectanglePaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (point == null) {
            return;
        }

        // bitmap is decoded only when the image attribute was supplied, so the thumb is drawn
        // only when it exists.
        int bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        int bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;

        if (type == 0) {
            // Example: with 100 points, the loop draws ticks at indices 0 and 60. With 31 or fewer
            // points, every point gets a tick.
            if (point.length > 31) {
                for (int j = 0; j < point.length; j += 60) {
                    canvas.drawLine(point[j], chartBottomLineY - dp2px(mContext, 6), point[j], chartBottomLineY, scaleLinePaint);
                }
                // Stepping by 60 usually skips the last index, so its tick is drawn explicitly,
                // for example index 99 above.
                canvas.drawLine(point[point.length - 1], chartBottomLineY -
                        dp2px(mContext, 6), point[point.length - 1], chartBottomLineY, scaleLinePaint);

            } else {
                for (int j = 0; j < point.length; j++) {
                    canvas.drawLine(point[j], chartBottomLineY - dp2px(mContext, 6), point[j], chartBottomLineY, scaleLinePaint);
                }
            }
        } else {
            canvas.drawLine(point[0], chartBottomLineY -
                    dp2px(mContext, 6), point[0], chartBottomLineY, scaleLinePaint);
            canvas.drawLine(point[point.length - 1], chartBottomLineY -
                    dp2px(mContext, 6), point[point.length - 1], chartBottomLineY, scaleLinePaint);
        }
        canvas.drawLine(currentPointX, 0, currentPointX, chartBottomLineY, sliderLinePaint);
        canvas.drawBitmap(linBitmap,0, chartBottomLineY+dp2px(mContext,27f), new Paint());
        // A second copy of the bar image starts at half the view width, level with the first.
        canvas.drawBitmap(linBitmap,getWidth()/2, chartBottomLineY+dp2px(mContext,27f), new Paint());
        if (bitmap != null) {
            // White backing rectangle, centred on the indicator and inset 1px on each side.
            // Example: with a width of 40 and an x of 100, the rectangle spans 81 to 119 while the
            // bitmap starts at 80.
            canvas.drawRect(currentPointX - bitmapWidth / 2+1, chartBottomLineY +
                            dp2px(mContext,27f), currentPointX - bitmapWidth / 2 + bitmapWidth-1,
                    chartBottomLineY + dp2px(mContext,27f) + bitmapHeight, rectanglePaint);
            canvas.drawBitmap(bitmap, currentPointX - bitmapWidth / 2, chartBottomLineY +
                    dp2px(mContext,27f), new Paint());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (point == null) {
            // The event is consumed even with no points, so the gesture stays with this view.
            return true;
        }

        switch (event.getAction()) {
            // DOWN falls through to MOVE, so a tap moves the indicator at once.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:

                // Example: with points 20 to 300, a touch at 5 holds the indicator at 20.
                if (event.getX() < point[0]) {
                    currentPointX = point[0];
                } else if (event.getX() > point[point.length - 1]) {
                    currentPointX = point[point.length - 1];
                } else {
                    currentPointX = event.getX();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Uses the raw, unclamped x; the nearest search still picks an end point for
                // out-of-range touches.
                int nearestPoint = computeNearestPoint(event.getX());
                invalidate();
                if (nearestPoint != currentPoint) {
                    currentPoint = nearestPoint;
                    if (listener != null)
                        listener.onPointIndexChanged(nearestPoint);
                }
                break;
        }
        return true;
    }

    /**
     * Maps each distance to its index, sorts the distances and looks up the smallest. On equal
     * distances the later index overwrites the earlier one in the map, so ties go to the higher
     * index. It also snaps currentPointX as a side effect.
     */
    private int computeNearestPoint(float x) {
        float[] distances = new float[point.length];
        Map<Float, Integer> map = new HashMap<>();
        for (int i = 0; i < point.length; i++) {
            distances[i] = Math.abs((point[i] - x));
            map.put(distances[i], i);
        }
        Arrays.sort(distances);
        currentPointX = point[map.get(distances[0])];
        return map.get(distances[0]);
    }

    public void setOnPointChangedListener(OnPointChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The index must be valid for the array. The current type is kept, and the listener is not
     * notified.
     */
    public void setRange(float[] point, float chartBottomLineY, int index) {
        this.point = point;
        this.currentPoint = index;
        currentPointX = this.point[index];
        this.chartBottomLineY = chartBottomLineY;
        invalidate();
    }

    /**
     * Same as setRange but also sets the tick mode; 0 selects per-point ticks.
     */
    public void setRangeType(float[] point, float chartBottomLineY, int index, int type) {
        this.point = point;
        this.currentPoint = index;
        currentPointX = this.point[index];
        this.chartBottomLineY = chartBottomLineY;
        this.type = type;
        invalidate();
    }

    public int dp2px(Context context, float dpValue) {
        // The pixel result is truncated to an int, so fractional values round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
