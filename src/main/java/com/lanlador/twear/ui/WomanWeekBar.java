/*
 * Shows the weekday labels above the calendar as children of an inflated layout, and keeps one
 * label selected to match the chosen date. It rewrites every label's text when the first day of
 * the week changes. The label strings come from the weeks list, which the constructor builds
 * through TimeUtil.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.R;

import java.util.ArrayList;
import java.util.List;

public class WomanWeekBar extends WeekBar
{

    private List<String> days  = new ArrayList<>();
    private List<String> weeks = new ArrayList<>();


    /**
     * 星期栏构造方法
     *
     * @param context Context
     */
    public WomanWeekBar( Context context )
    {
        super( context );
        LayoutInflater.from( context ).inflate( R.layout.woman_week_bar, this, true );
        setBackgroundColor( context.getResources().getColor( R.color.white ) );
        days = TimeUtil.getWeekToDay( 0 );
        weeks = TimeUtil.getWeek( days,context );
    }

    /**
     * Starts at 0, so the first selection clears child 0 before marking the new one.
     */
    private int mPreSelectedIndex;

    @Override
    protected void onDateSelected( Calendar calendar, int weekStart, boolean isClick )
    {
        getChildAt( mPreSelectedIndex ).setSelected( false );
        int index = getViewIndexByCalendar( calendar, weekStart );
        getChildAt( index ).setSelected( true );
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange( int weekStart )
    {
        for ( int i = 0; i < getChildCount(); i++ )
        {
            ((TextView) getChildAt( i )).setText( getWeekString( i, weekStart ) );
        }
    }

    /**
     * Maps a label position to a weeks entry. Week start 1 uses the position directly, start 2
     * shifts forward by one (position 6 wraps to 0), and any other value shifts back by one
     * (position 0 takes entry 6).
     */
    private String getWeekString( int i, int weekStart )
    {
        if ( weekStart == 1 )
        {
            return weeks.get( i );
        }
        else if ( weekStart == 2 )
        {
            return weeks.get( i == 6 ? 0 : i + 1 );
        }
        return weeks.get( i == 0 ? 6 : i - 1 );
    }
}
