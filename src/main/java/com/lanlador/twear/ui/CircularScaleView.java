/*
 * Draws a ring of 50 short radial tick marks around the centre of a square view, colouring the
 * leading ticks according to a 0–100 progress value and leaving the rest grey. init fixes the ring
 * size in dp and the angle between ticks, onMeasure squares the view to its smaller side, and
 * onDraw walks the ticks and picks each colour from progress. setProgress only stores the value;
 * the ticks show it on the next draw.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlador.twear.R;

public class CircularScaleView extends View {
    
    private int mWidth;
    private int mHeight;
    
    private int mBigRadius;
    private int mSmallRadius;
    private int mScale;//大小圆之间的距离
    
    private Paint mPaint;
    
    private int index = 50;//刻度个数
    /**
     * The full circle is shared out evenly among the ticks.
     */
    private double angle = 360;
    private int indexSmal = 0;
    private int progress = 0;
    private double smalAngle;
    public CircularScaleView(Context context) {
        this(context, null);
    }
    
    public CircularScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CircularScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context mContext) {
    
        // The ring size is fixed in dp and does not follow the measured size: the outer radius is
        // 88dp and the ticks are 12dp long, so the inner radius is 76dp.
        mBigRadius = dp2px(mContext, 88);
        mScale = dp2px(mContext, 12);
        
        mSmallRadius = mBigRadius - mScale;
        
        mPaint = new Paint();
        mPaint.setStrokeWidth(dp2px(mContext, 3));
        mPaint.setColor(Color.parseColor("#FFCBCBCB"));
        mPaint.setAntiAlias(true);

        // 360 / 50 = 7.2 degrees between neighbouring ticks.
        smalAngle = angle/index;
        indexSmal = index;
    }
    
    /**
     * Multiplies by the screen density and rounds half up, e.g. 88dp at density 2 gives 176.5,
     * truncated to 176 px.
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        
        // Ensure the view will be always be a circle
        int min = Math.min(mWidth, mHeight);
        mWidth = min;
        mHeight = min;
        setMeasuredDimension(min, min);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = mWidth / 2;
        int centerY = mHeight / 2;
        // Maps progress 0–100 onto the 50 ticks with integer division: 37 lights 18 ticks, 100
        // lights all 50.
        int progressTemp = progress/2;
        for (int i = 0; i < index; i++) {
            // Tick i sits at 7.2 * i degrees from the 3 o'clock position; y is subtracted below
            // because canvas y grows downward, so the ticks run counter-clockwise.
            float cos = (float)Math.cos(Math.toRadians(smalAngle * i));
            float sin = (float)Math.sin(Math.toRadians(smalAngle * i));

            if (i<progressTemp){//画好的
                mPaint.setColor(getResources().getColor(R.color.title_menu_color));
            }else{
                mPaint.setColor(Color.parseColor("#FFCBCBCB"));
            }
            final float startX = centerX + (mSmallRadius * cos);
            final float startY = centerY - (mSmallRadius * sin);
            final float stopX = centerX + (mBigRadius * cos);
            final float stopY = centerY - (mBigRadius * sin);

            canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        }
    }
    
    public CircularScaleView setProgress(int progress) {
        // Only the upper end is capped; a negative value gives a negative tick count, so no tick
        // is coloured.
        this.progress = progress > 100 ? 100 : progress;
        return this;
    }
    
    @Override
    public void invalidate() {
    }
}
