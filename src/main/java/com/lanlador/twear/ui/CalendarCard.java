package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.applib.utils.CustomDate;

import java.util.Calendar;

/**
 * One month as a 7-column grid (Monday first) for CalendarDialog's pager. The three cards of a
 * pager share the month shown: rightSlide/leftSlide move it one month on or back and redraw the
 * card that comes into view. A tapped day is reported through clickDate, the month shown through
 * changeDate.
 */
public class CalendarCard extends View {

    private static final int ROWS = 6;
    /** Month shown by every card of the pager (day of month 1). */
    private static final Calendar showMonth = Calendar.getInstance();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OnCellClickListener listener;
    private final Calendar cardMonth = Calendar.getInstance();
    private String selectDay;

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    /**
     * day is the selected "yyyy-MM-dd"; its month is shown first.
     */
    public CalendarCard(Context context, OnCellClickListener listener, String day) {
        super(context);
        this.listener = listener;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        selectPaint.setColor(Color.parseColor("#FF2196F3"));
        String[] ymd = day.split("-");
        showMonth.clear();
        showMonth.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, 1);
        show(day);
    }

    public void rightSlide(String day) {
        showMonth.add(Calendar.MONTH, 1);
        show(day);
    }

    public void leftSlide(String day) {
        showMonth.add(Calendar.MONTH, -1);
        show(day);
    }

    private void show(String day) {
        selectDay = day;
        cardMonth.setTimeInMillis(showMonth.getTimeInMillis());
        listener.changeDate(new CustomDate(cardMonth.get(Calendar.YEAR), cardMonth.get(Calendar.MONTH) + 1, 1));
        invalidate();
    }

    /** Blank cells before day 1 (Monday = 0). */
    private int offset() {
        return (cardMonth.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        int year = cardMonth.get(Calendar.YEAR);
        int month = cardMonth.get(Calendar.MONTH) + 1;
        int days = cardMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = offset() + d - 1;
            float cx = (cell % 7 + 0.5f) * cellW;
            float cy = (cell / 7 + 0.5f) * cellH;
            boolean selected = new CustomDate(year, month, d).getYearMonthDay().equals(selectDay);
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            int d = row * 7 + col - offset() + 1;
            if (col < 7 && d >= 1 && d <= cardMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                listener.clickDate(new CustomDate(cardMonth.get(Calendar.YEAR), cardMonth.get(Calendar.MONTH) + 1, d));
            }
        }
        return true;
    }
}
