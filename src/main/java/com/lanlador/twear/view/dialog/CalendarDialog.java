/*
 * A date-picker dialog built on a ViewPager that cycles three CalendarCard views, each created
 * with the starting day. The pager starts at position 498, and the arrows move one page back or
 * forward. On each page change, measureDirection compares the new position with mCurrentIndex, and
 * updateCalendarView tells the card at position % 3 to slide left or right. The cards call back
 * into clickDate, which passes the picked date to the listener and closes, and into changeDate,
 * which shows the month in the header.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlador.applib.utils.CustomDate;
import com.lanlador.twear.R;
import com.lanlador.twear.ui.CalendarCard;
import com.lanlador.twear.ui.CalendarViewAdapter;

public class CalendarDialog extends BaseCalendarDialog implements CalendarCard.OnCellClickListener {
    private Context context;
    private String day;
    private CalendarDialogListener calendarListener;

    public CalendarDialog(Context context, String day, CalendarDialogListener calendarListener) {
        super(context);
        this.day = day;
        this.context = context;
        this.calendarListener = calendarListener;
    }

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init must come first because initCalendar uses the pager that init looks up.
        initCalendar();
    }

    private void init() {
        setContentView(R.layout.dialog_calendar_select);
        hrCalendarLeft = (ImageView) findViewById(R.id.hr_calendar_left);
        hrCalendarRight = (ImageView) findViewById(R.id.hr_calendar_right);
        hrCalendarTime = (TextView) findViewById(R.id.hr_calendar_time);
        vpCalendar = (ViewPager) findViewById(R.id.vp_calendar);
        hrCalendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpCalendar.setCurrentItem(vpCalendar.getCurrentItem() - 1);
            }
        });
        hrCalendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpCalendar.setCurrentItem(vpCalendar.getCurrentItem() + 1);
            }
        });
    }

    private CalendarViewAdapter<CalendarCard> adapter;
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    private ViewPager vpCalendar;
    private ImageView hrCalendarLeft;
    private ImageView hrCalendarRight;
    private TextView hrCalendarTime;
    private CalendarCard[] mShowViews;
    /**
     * Must match the pager's start item (498) so the first page change is compared against the
     * right position; if it started at 0, moving from 498 back to 497 would still read as RIGHT.
     */
    private int mCurrentIndex = 498;

    private void initCalendar() {
        // Three cards are reused across all pages; a page picks its card by position % 3, so 499
        // uses card 1 and 497 uses card 2.
        CalendarCard[] mViews = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            mViews[i] = new CalendarCard(context, CalendarDialog.this, day);
        }
        adapter = new CalendarViewAdapter<>(mViews);
        setViewPager();
    }

    private void setViewPager() {
        vpCalendar.setAdapter(adapter);
        // The start item is set before the listener is added, so no slide fires for the initial
        // page.
        vpCalendar.setCurrentItem(498);
        vpCalendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                measureDirection(position);
                updateCalendarView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void measureDirection(int position) {

        // An unchanged position leaves mDirection at NO_SILDE, so updateCalendarView does nothing.
        if (position > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;

        } else if (position < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = position;
    }

    private void updateCalendarView(int position) {
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            mShowViews[position % mShowViews.length].rightSlide(day);
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide(day);
        }
        // Reset so that a later page selection without a position change triggers no slide.
        mDirection = SildeDirection.NO_SILDE;
    }

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    @Override
    public void clickDate(CustomDate date) {
        calendarListener.getTime(date.getYearMonthDay());
        this.cancel();
    }

    @Override
    public void changeDate(CustomDate date) {
        hrCalendarTime.setText(date.getYearMonth());
    }

    public interface CalendarDialogListener {
        void getTime(String time);
    }
}
