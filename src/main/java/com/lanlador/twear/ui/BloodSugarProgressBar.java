/*
 * Draws a horizontal blood-sugar scale on top of a standard ProgressBar: three colored segments
 * for the low, normal and high ranges, plus a bitmap marker placed by the current progress.
 * Construction reads sizes and colors from the MyProgressBar styleable attributes and then builds
 * paints from them. onMeasure computes the padded width and the end of the line. onDraw then uses
 * those values to place the segments and the marker, so it relies on a measure pass having run
 * first.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.lanlador.twear.R;

public class BloodSugarProgressBar extends ProgressBar {



    private Paint indicator_paint;
    private int indicator_height = dp2px(12);
    private int indicator_color = 0xff1bbf01;

    private int back_height = dp2px(6);
    private int back_color = 0xff00a8ff;

    private int fore_height = dp2px(6);
    private int fore_color = 0xffea5800;

    private int progress_width;
    private int line_endX;
    /**
     * Copied from indicator_height while the fields initialize, before obtainAttributes runs, so
     * it keeps the 12dp default even when the indicator_height attribute changes that field. It is
     * the left inset where every segment and the marker start.
     */
    private int triangle_width =indicator_height;
    private static final int DEFAULT_FORE_LINE_HEIGHT=6;
    private static final int DEFAULT_BACK_LINE_HEIGHT=6;
    private static final int DEFAULT_INDICATOR_HEIGHT=12;
    private static final int DEFAULT_FORE_LINE_COLOR=0xffea5800;
    private static final int DEFAULT_BACK_LINE_COLOR=0xff00a8ff;
    private static final int DEFAULT_INDICATOR_COLOR=0xff1bbf01;
    private Paint back_paint;
    private Paint fore_paint;
    private Bitmap bitmap;
    private static final int DEFAULT_VALUES=6;
    private Paint low, normal, high;


    public BloodSugarProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initPaint because initPaint copies the resulting colors and
        // heights into the paints.
        obtainAttributes(attrs);
        initPaint();
    }

    public BloodSugarProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodSugarProgressBar(Context context) {
        this(context, null);
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        indicator_paint = new Paint();
        indicator_paint.setAntiAlias(true);
        indicator_paint.setStyle(Paint.Style.FILL);
        indicator_paint.setColor(indicator_color);
        indicator_paint.setStrokeCap(Paint.Cap.ROUND);

        back_paint = new Paint();
        back_paint.setStyle(Paint.Style.FILL);
        back_paint.setColor(back_color);
        back_paint.setStrokeWidth(back_height);
        back_paint.setStrokeCap(Paint.Cap.ROUND);

        fore_paint = new Paint();
        fore_paint.setStyle(Paint.Style.FILL);
        fore_paint.setColor(fore_color);
        fore_paint.setStrokeWidth(fore_height);
        fore_paint.setStrokeCap(Paint.Cap.ROUND);


        // The three range paints reuse the indicator, back and fore colors in that order, and all
        // stroke at back_height. Round caps extend each segment by half that width beyond its
        // endpoints.
        low = new Paint();
        low.setStyle(Paint.Style.FILL);
        low.setColor(indicator_color);
        low.setStrokeWidth(back_height);
        low.setStrokeCap(Paint.Cap.ROUND);

        normal = new Paint();
        normal.setStyle(Paint.Style.FILL);
        normal.setColor(back_color);
        normal.setStrokeWidth(back_height);
        normal.setStrokeCap(Paint.Cap.ROUND);

        high = new Paint();
        high.setStyle(Paint.Style.FILL);
        high.setColor(fore_color);
        high.setStrokeWidth(back_height);
        high.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * 获取自定义属性
     */
    private void obtainAttributes(AttributeSet attrs) {
        // Heights fall back to the dp values already in the fields and colors fall back to the
        // DEFAULT constants. recycle releases the TypedArray once every value has been read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        indicator_height = (int) ta.getDimension(R.styleable.MyProgressBar_indicator_height,
                indicator_height);
        indicator_color = ta.getColor(R.styleable.MyProgressBar_indicator_color,DEFAULT_INDICATOR_COLOR);
        back_height = (int) ta.getDimension(R.styleable.MyProgressBar_back_height,
                back_height);
        back_color = ta.getColor(R.styleable.MyProgressBar_back_color, DEFAULT_BACK_LINE_COLOR);
        fore_height = (int) ta.getDimension(R.styleable.MyProgressBar_fore_height,
                fore_height);
        fore_color = ta.getColor(R.styleable.MyProgressBar_fore_color,DEFAULT_FORE_LINE_COLOR);
        ta.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

        progress_width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        // Values map onto the span from triangle_width to line_endX, which is progress_width minus
        // twice triangle_width. Example: a 300px padded width with a 12px inset gives line_endX
        // 288 and a span of 276.
        line_endX = progress_width - triangle_width;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the given size. Otherwise the wanted height is the vertical padding plus
        // the thicker line plus the indicator height, capped by the spec size under AT_MOST. With
        // no padding, 6dp lines and a 12dp indicator this is 18dp.
        if (mode != MeasureSpec.EXACTLY) {
            int mHeight = getPaddingTop() + getPaddingBottom() + Math.max(back_height, fore_height) + indicator_height;
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(mHeight, size);
            } else {
                size = mHeight;
            }
        }

        return size;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // The origin moves to the left padding and the vertical center, so the lines are drawn at
        // y 0 and the marker at negative y, above them.
        canvas.translate(getPaddingLeft(), getHeight() / 2); // 移动画布

        // Segments cover 0-15, 21-80 and 86-100 in units of getMax, mapped onto the span and
        // shifted by triangle_width. With max 100 and a span of 276 they run 12-53, 69-232 and
        // 249-288 px, leaving gaps between the ranges.
        canvas.drawLine(triangle_width, 0,(int) ((15.0f / getMax()) * (line_endX-triangle_width))+triangle_width, 0, low);

        canvas.drawLine(triangle_width+(int) ((21.0f / getMax() )*(line_endX -triangle_width)),0,
            (int) ((80.0f / getMax()) * (line_endX-triangle_width))+triangle_width, 0, normal);
        canvas.drawLine(triangle_width + (int) ((86.0f / getMax()) * (line_endX - triangle_width)), 0,
                (int) ((100.0f / getMax()) * (line_endX - triangle_width))+triangle_width, 0, high);
        // Progress becomes an offset within the span. Progress 50 of 100 over 276 px gives endx
        // 138, and drawPath centers the bitmap at x 150.
        float progressX = getProgress() * 1.0f / getMax();
        int endx = (int) (progressX * (line_endX - triangle_width));


        drawPath(canvas,endx);
        canvas.restore();
    }

    private void setTriangle(Canvas canvas, float progress) {
        int w = triangle_width / 2;
        double h = triangle_width * Math.sin(45);

        Path path = new Path();
        path.moveTo(triangle_width +progress ,-back_height/2);
        path.lineTo(w + progress + triangle_width, (float) - h - back_height / 2);
        path.lineTo(-w + progress + triangle_width, (float) - h - back_height / 2);
        path.close();
        canvas.drawPath(path, indicator_paint);

    }

    /**
     * 画指示器
     * */
    private void drawPath(Canvas canvas,float progress){
        double h=triangle_width*Math.sin(45);
        // The marker's top sits h plus 3dp above the center line, then moves up by another half of
        // the back line height, so the bitmap appears above the bar.
        float top=-(float)h-dp2px(3);
        // The bitmap is decoded from resources inside this draw call and also stored in the bitmap
        // field.
        Bitmap bitmap=BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.blood_sugar_indicator);
        this.bitmap=bitmap;
        // Subtracting half the bitmap width centers it horizontally on triangle_width plus the
        // progress offset.
        canvas.drawBitmap(bitmap,((triangle_width)-(bitmap.getWidth()/2)+progress),top-back_height/2,indicator_paint);
    }

    private int dp2px(int values) {
        // Converts density-independent pixels to pixels with the display metrics, truncating to
        // int. The field initializers call it, and they run after the superclass constructor, so
        // resources are available.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, values, getResources().getDisplayMetrics());
    }
}
