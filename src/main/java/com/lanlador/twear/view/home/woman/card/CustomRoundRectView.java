/*
 * Draws one calendar cell: a left bar, a right bar and a centred circle, each with its own Paint,
 * sized from the view's smaller side. setbgColor and setToday change the paints or the
 * enlarged-circle flag, then invalidate so onDraw repaints. The circle is drawn last, covering the
 * inner ends of both bars.
 */
package com.lanlador.twear.view.home.woman.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundRectView extends View {

    /**
     * paint fills the circle, paintRect the right bar and paintRectLeft the left bar, matching the
     * first, second and third setbgColor arguments.
     */
    private Paint paint;
    private Paint paintRect;
    private Paint paintRectLeft;

    private int circleColor = Color.parseColor("#F2F2F2");
    private int rectColor = Color.parseColor("#F2F2F2");
    private int rectColorLeft = Color.parseColor("#F2F2F2");

    private int textColor = Color.parseColor("#FFFFFF");
    private String text = "";
    private float textSize = 10f;
    private boolean isToday = false;
    private Paint paintText;


    public CustomRoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化 Paint 对象，用于绘制圆形
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        paint.setAntiAlias(true);

        // 初始化 Paint 对象，用于绘制矩形
        paintRect = new Paint();
        paintRect.setStyle(Paint.Style.FILL);
        paintRect.setColor(rectColor);
        paintRect.setAntiAlias(true);

        // 初始化 Paint 对象，用于绘制左侧矩形
        paintRectLeft = new Paint();
        paintRectLeft.setStyle(Paint.Style.FILL);
        paintRectLeft.setColor(rectColorLeft);
        paintRectLeft.setAntiAlias(true);  // 确保绘制的矩形有抗锯齿效果
    }


    public void setToday(boolean today) {
        isToday = today;
        invalidate(); // 刷新视图
    }

    /**
     * A fully transparent colour hides that part. The Paints change in place, so colours persist
     * on a recycled view until set again.
     */
    public void setbgColor(int circleColor, int rectColor, int rectColorLeft) {
        // 设置 Paint 颜色
        paint.setColor(circleColor);
        paintRect.setColor(rectColor);
        paintRectLeft.setColor(rectColorLeft);
        invalidate(); // 刷新视图
    }


    /**
     * 绘制左右两侧的横条和中间的圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();


        // 普通圆的半径，也是横条尺寸的基准
        int rectWidth = Math.min(width, height) / 3;


        // 计算中心点坐标
        int centerX = width / 2;
        // Each bar starts one radius inside the centre, under the circle, and runs eight radii
        // outward, far beyond the 1.5-radius half-width of a square cell.
        int centerY = height / 2; // 框框的中心点

//          矩形 x1， y1， x2， y2。
        canvas.drawRect((float) (centerX - rectWidth), (float) (centerY + rectWidth / 3), (float) (centerX + rectWidth * 8), (float) (centerY - rectWidth / 3), paintRect); // 右侧

        // 左侧
        canvas.drawRect((float) (centerX - rectWidth * 8), (float) (centerY + rectWidth / 3), (float) (centerX - rectWidth), (float) (centerY - rectWidth / 3), paintRectLeft);


        // Today's circle uses half the smaller side, touching the view edges; other days use a
        // third.
        if (isToday) {
            // 圆心   正中间
            canvas.drawCircle(centerX, centerY, Math.min(width, height) / 2, paint); // 今天放大

        } else {
            canvas.drawCircle(centerX, centerY, Math.min(width, height) / 3, paint); // 正常的大小
        }

    }


}
