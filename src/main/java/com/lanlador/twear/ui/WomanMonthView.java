/*
 * Renders each day cell of a month grid for the calendar library. The scheme string attached to a
 * day chooses the colours, background shapes and icons. The constructor prepares shared paints and
 * dp-based sizes once, and onPreviewHook derives a radius from the cell size. onDrawText then does
 * all per-cell drawing, while onDrawScheme and onDrawSelected draw nothing. Characters 0 and 1 of
 * a scheme are icon flags and the rest is a state code; cells with codes 4 and 1 are joined into a
 * band by looking up their neighbours in mItems by index. The paints are shared across cells, so
 * their colours are reset or set before each use.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.R;

public class WomanMonthView extends MonthView
{
    private Paint mTextPaint               = new Paint();
    private Paint mSolarTermTextPaint      = new Paint();
    private Paint mPointPaint              = new Paint();
    private Paint mCurrentDayPaint         = new Paint();
    private Paint mSchemeBasicPaint        = new Paint();
    private Paint mRectPaint               = new Paint( Paint.ANTI_ALIAS_FLAG );
    private Paint drawPaint                = new Paint( Paint.ANTI_ALIAS_FLAG );
    private float mPointRadius;
    private float mCircleRadius;
    private int   mRadius;
    private int   mPadding;
    private float mSchemeBaseLine;
    private int   iconPadding;
    private int   iconTopPadding;
    /**
     * Reused for every decoded icon, so it only ever holds the last bitmap drawn.
     */
    private Bitmap bitmap;
    private String today;
    private Paint.FontMetrics            textMetrics;

    private Paint mRectSelectPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
    private float easyPregnancyRadius;

    /**
     * Sizes are converted with dipToPx against the device density, so they are whole pixels; for
     * example, mCircleRadius of 16dp at density 2 gives 16 * 2 + 0.5 = 32.5, truncated to 32.
     */
    public WomanMonthView( Context context )
    {
        super( context );
        drawPaint.setAntiAlias( true );
        drawPaint.setStyle( Paint.Style.FILL );
        drawPaint.setColor(0xFFFFDFEA );


        mRectPaint.setStyle( Paint.Style.FILL );
        mRectPaint.setStrokeWidth( dipToPx( context, 3 ) );
        mRectPaint.setColor( 0xffffffff );

        mRectSelectPaint.setStyle( Paint.Style.STROKE );
        mRectSelectPaint.setStrokeWidth( dipToPx( context, 1 ) );
        mRectSelectPaint.setColor( 0xFFF04EA2 );

        // mRectMenstrualPaint and mRectMenstrualSelectPaint are declared further down, but Java
        // runs all field initializers before this body, so they already exist when configured
        // here.
        mRectMenstrualPaint.setStyle( Paint.Style.FILL );
        mRectMenstrualPaint.setStrokeWidth( dipToPx( context, 1.5f ) );
        mRectMenstrualPaint.setColor( 0xFFF04EA2 );

        mRectMenstrualSelectPaint.setStyle( Paint.Style.FILL );
        mRectMenstrualSelectPaint.setStrokeWidth( dipToPx( context, 1.5f ) );
        // White is only a starting value, because onDrawText sets this shared paint's colour right
        // before each use.
        mRectMenstrualSelectPaint.setColor( 0xffffffff );

        mTextPaint.setTextSize( dipToPx( context, 8.0f ) );
        mTextPaint.setColor( 0xffffffff );
        mTextPaint.setAntiAlias( true );
        mTextPaint.setFakeBoldText( true );

        mSolarTermTextPaint.setColor( 0xff489dff );
        mSolarTermTextPaint.setAntiAlias( true );
        mSolarTermTextPaint.setTextAlign( Paint.Align.CENTER );

        mSchemeBasicPaint.setAntiAlias( true );
        mSchemeBasicPaint.setStyle( Paint.Style.FILL );
        mSchemeBasicPaint.setTextAlign( Paint.Align.CENTER );
        mSchemeBasicPaint.setFakeBoldText( true );
        mSchemeBasicPaint.setColor( 0xffffffff );

        mCurrentDayPaint.setAntiAlias( true );
        mCurrentDayPaint.setTextAlign( Paint.Align.RIGHT );
        mCurrentDayPaint.setColor( 0xff111111 );
        mCurrentDayPaint.setFakeBoldText( true );
        // sp2px returns an unrounded float, so this size follows the user's font scale rather than
        // plain density like the dp sizes.
        mCurrentDayPaint.setTextSize( sp2px( context, 10 ) );

        mPointPaint.setAntiAlias( true );
        mPointPaint.setStyle( Paint.Style.FILL );
        mPointPaint.setTextAlign( Paint.Align.CENTER );
        mPointPaint.setColor( 0xffff0000 );

        mCircleRadius = dipToPx( getContext(), 16 );
        mPadding = dipToPx( getContext(), 3 );
        mPointRadius = dipToPx( context, 6 );
        iconPadding = dipToPx( context, 3 );
        iconTopPadding = dipToPx( context, 8 );

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Computes the baseline offset from the circle's top as the radius, minus the font
        // descent, plus half the full font height, plus 1dp.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx( getContext(), 1 );

        today = context.getString( R.string.hint_woman_today );

        // getFontMetrics returns a snapshot, so later text size changes on mCurMonthTextPaint are
        // not reflected here.
        textMetrics = mCurMonthTextPaint.getFontMetrics();

        //--易孕期标识背景
        easyPregnancyRadius = dipToPx( context, 11 );

    }

    /**
     * The integer division truncates before scaling: for a 100px cell, 100 / 11 = 9, and 9 * 5
     * gives 45 rather than 45.45.
     */
    @Override
    protected void onPreviewHook()
    {
        mSolarTermTextPaint.setTextSize( mCurMonthLunarTextPaint.getTextSize() );

        mRadius = Math.min( mItemWidth, mItemHeight ) / 11 * 5;
    }

    /**
     * Left empty because all scheme marks are drawn in onDrawText, which receives hasScheme
     * itself.
     */
    @Override
    protected void onDrawScheme( Canvas canvas, Calendar calendar, int x, int y )
    {
    }

    //月经期背景标识画笔
    private Paint mRectMenstrualPaint         = new Paint( Paint.ANTI_ALIAS_FLAG );
    private Paint mRectMenstrualSelectPaint   = new Paint( Paint.ANTI_ALIAS_FLAG );

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
    }

    /**
     * Draws nothing and reports true; the selection highlight is drawn in onDrawText as a circle
     * behind the day number.
     */
    @Override
    protected boolean onDrawSelected( Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme )
    {


        return true;
    }

    /**
     * Each cell is drawn in layers: first the selection circle, then a text colour reset, then,
     * for current-month days with a scheme, backgrounds, icons and finally the number. Later
     * drawing lands on top, so the order of steps sets the stacking. Scheme-less current-month
     * days get only the number, and days outside the current month get nothing here.
     */
    @Override
    protected void onDrawText( Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected, int index )
    {
        // A scheme with fewer than two characters makes the first substring(2) throw, as does a
        // one-character neighbour scheme in the middle-of-band case. The catch below prints the
        // trace, and the rest of that cell, including its number, is skipped.
        try
        {
            String curDay = String.valueOf( calendar.getDay() );
            int cx = x + mItemWidth / 2;
            int cy = y + mItemHeight / 2;
            // Logs every cell on every draw.
            Log.e( "woman", "index=" + index );
            Log.e( "woman", "calendar.getScheme()=" + calendar.getScheme() + "calendar.getDay()=" + calendar.getDay() + "index=" + index );


            // Drawn first so that later backgrounds and the number paint over it. The shared paint
            // gets its colour set immediately before this use.
            if ( isSelected )
            {
                mRectMenstrualSelectPaint.setColor( 0xffd9faff );
                canvas.drawCircle( cx, cy, dipToPx( getContext(), 19 ), mRectMenstrualSelectPaint );
            }
            // Scheme branches recolour these shared paints, and without this reset the colour
            // would carry into the next cell drawn.
            mCurMonthTextPaint.setColor( 0xff302e37 );
            mCurrentDayPaint.setColor( 0xff302e37 );
            if ( hasScheme )
            {


                if ( calendar.isCurrentMonth() )
                {
                    // Codes 2, 6 and 7 each draw a filled circle of mCircleRadius plus a 13dp-high
                    // strip (cy ± 6.5dp). For code 2 the strip spans the full cell width, for 6
                    // only the right half, and for 7 only the left half, so strips of adjacent
                    // cells meet at the cell edges.
                    if ( calendar.getScheme().substring( 2 ).equals( "2" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xffef3257 );
                        mCurrentDayPaint.setColor( 0xffef3257 );
                        mRectMenstrualSelectPaint.setColor( 0xFFF04EA2 );
                        canvas.drawCircle( cx, cy,  mCircleRadius,  drawPaint );
                        canvas.drawRect(x, cy-dipToPx( getContext(), 6.5f), x + mItemWidth, cy+dipToPx( getContext(), 6.5f), drawPaint );
                    }

                    // Codes 5 and 3 only recolour the text and draw no background.
                    if ( calendar.getScheme().substring( 2 ).equals( "5" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xFFFF83AE );
                        mCurrentDayPaint.setColor( 0xFFFF83AE );
                    }

                    if ( calendar.getScheme().substring( 2 ).equals( "6" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xffef3257 );
                        mCurrentDayPaint.setColor( 0xffef3257 );
                        canvas.drawCircle( cx, cy,  mCircleRadius,  drawPaint );
                        canvas.drawRect(x+mItemWidth/2, cy-dipToPx( getContext(), 6.5f), x + mItemWidth, cy+dipToPx( getContext(), 6.5f), drawPaint );
                    }

                    if ( calendar.getScheme().substring( 2 ).equals( "7" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xffef3257 );
                        mCurrentDayPaint.setColor( 0xffef3257 );
                        canvas.drawCircle( cx, cy,  mCircleRadius,  drawPaint );
                        canvas.drawRect(x, cy-dipToPx( getContext(), 6.5f), cx, cy+dipToPx( getContext(), 6.5f), drawPaint );

                    }

                    // A '1' at index 0 selects the makelove icon and a '1' at index 1 selects
                    // temperature. When both are set, the icons sit side by side, 3dp either side
                    // of the centre; a single flag centres its icon. Icon bottoms sit iconPadding
                    // above the cell's bottom edge, and each icon is decoded from resources on
                    // every draw.
                    if ( calendar.getScheme().substring( 0, 1 ).equals( "1" ) && calendar.getScheme().substring( 1, 2 ).equals( "1" ) )
                    {
                        bitmap =
                                BitmapFactory.decodeResource( getContext().getResources(), R.mipmap.makelove );

                        // The left edge is cx minus the icon width minus 3dp, so the icon ends 3dp
                        // left of centre. For example, a 30px icon at cx 100 with 3dp = 6px starts
                        // at x = 64.
                        canvas.drawBitmap( bitmap, cx - bitmap.getWidth() - dipToPx( getContext(), 3 ), y + mItemHeight - bitmap.getHeight() - iconPadding, mTextPaint );

                        bitmap =
                                BitmapFactory.decodeResource( getContext().getResources(), R.mipmap.temperature );
                        canvas.drawBitmap( bitmap, cx + dipToPx( getContext(), 3 ), y + mItemHeight - bitmap.getHeight() - iconPadding, mTextPaint );

                    }
                    else if ( calendar.getScheme().substring( 0, 1 ).equals( "1" ) )
                    {
                        bitmap =
                                BitmapFactory.decodeResource( getContext().getResources(), R.mipmap.makelove );
                        canvas.drawBitmap( bitmap, cx - bitmap.getWidth() / 2, y + mItemHeight - bitmap.getHeight() - iconPadding, mTextPaint );
                    }
                    else if ( calendar.getScheme().substring( 1, 2 ).equals( "1" ) )
                    {
                        bitmap =
                                BitmapFactory.decodeResource( getContext().getResources(), R.mipmap.temperature );
                        canvas.drawBitmap( bitmap, cx - bitmap.getWidth() / 2, y + mItemHeight - bitmap.getHeight() - iconPadding, mTextPaint );
                    }

                    if ( calendar.getScheme().substring( 2 ).equals( "3" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xff00df88 );
                        mCurrentDayPaint.setColor( 0xff00df88 );
                    }

                    //与相邻同类日期连成色带，两端为圆角
                    if ( calendar.getScheme().substring( 2 ).equals( "4" ) || calendar.getScheme().substring( 2 ).equals( "1" ) )
                    {
                        // The band is 22dp high (cy ± 11dp). A full-cell rounded rect gives
                        // rounded ends, and an extra square rect over one half cancels the
                        // rounding on that side so the band joins the neighbouring cell.
                        // Neighbours are read from mItems at index - 1 and index + 1. The offsets
                        // 5 and 20 are raw pixels, not dp.
                        mRectMenstrualSelectPaint.setColor( 0xffd8e9fa );
                        int year = mItems.get( index ).getYear();
                        int month = mItems.get( index ).getMonth();
                        int day = mItems.get( index ).getDay();

                        int week = mItems.get( index ).getWeek();
                        // On the 1st of the month only the next item is checked. If its code is
                        // neither 4 nor 1, the cell is a lone pill; otherwise the right side is
                        // squared from cx - 5 to the cell's right edge.
                        if ( day == 1 )
                        {
                            if ( !schemeCode( mItems.get( index + 1 ) ).equals( "4" ) && !schemeCode( mItems.get( index + 1 ) )
                                    .equals( "1" ) )
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );
                            }
                            else
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                canvas.drawRect( cx - 5, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                            }

                        }
                        else if ( TimeUtil.isLastDayOfMonth( year, month, day ) )
                        {
                            if ( !schemeCode( mItems.get( index - 1 ) ).equals( "4" ) && !schemeCode( mItems.get( index - 1 ) )
                                    .equals( "1" ) )
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );
                            }
                            else
                            {
                                canvas.drawRoundRect( cx, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                canvas.drawRect( x, cy - dipToPx( getContext(), 11 ), cx + 20, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                            }

                        }
                        else if ( week == 6 )
                        {
                            if ( !schemeCode( mItems.get( index - 1 ) ).equals( "4" ) && !schemeCode( mItems.get( index - 1 ) )
                                    .equals( "1" ) )
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );
                            }
                            else
                            {
                                canvas.drawRoundRect( cx, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                canvas.drawRect( x, cy - dipToPx( getContext(), 11 ), cx + 20, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                            }
                        }
                        else if ( week == 0 )
                        {
                            if ( !schemeCode( mItems.get( index + 1 ) ).equals( "4" ) && !schemeCode( mItems.get( index + 1 ) )
                                    .equals( "1" ) )
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );
                            }
                            else
                            {
                                canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                canvas.drawRect( cx - 5, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                            }

                        }
                        else
                        {
                            // For a middle cell, an empty neighbour scheme gives a plain square
                            // strip across the whole cell. Otherwise, a previous code 4 with a
                            // next item outside 4/1 closes the band on the right, and a previous
                            // item outside 4/1 opens it on the left. Anything else, including a
                            // previous code 1 with the next item outside 4/1, draws a square
                            // middle piece.
                            if ( mItems.get( index - 1 ).getScheme().length() == 0 || mItems.get( index + 1 )
                                    .getScheme().length() == 0 )
                            {
                                canvas.drawRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                            }
                            else
                            {
                                if ( mItems.get( index - 1 ).getScheme().substring( 2 ).equals( "4" ) && !mItems.get( index + 1 )
                                        .getScheme().substring( 2 ).equals( "4" ) && !mItems.get( index + 1 )
                                        .getScheme().substring( 2 ).equals( "1" ) )
                                {
                                    canvas.drawRoundRect( cx, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                    canvas.drawRect( x, cy - dipToPx( getContext(), 11 ), cx + 20, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                                }
                                else if ( !mItems.get( index - 1 ).getScheme().substring( 2 ).equals( "4" ) && !mItems
                                        .get( index - 1 ).getScheme().substring( 2 ).equals( "1" ) )
                                {
                                    canvas.drawRoundRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), easyPregnancyRadius, easyPregnancyRadius, mRectMenstrualSelectPaint );

                                    canvas.drawRect( cx - 5, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                                }
                                else
                                {
                                    canvas.drawRect( x, cy - dipToPx( getContext(), 11 ), x + mItemWidth, cy + dipToPx( getContext(), 11 ), mRectMenstrualSelectPaint );
                                }
                            }
                        }
                        // Set after the band is drawn so the final number uses this colour, unless
                        // the code 1 branch just below overrides it.
                        mCurMonthTextPaint.setColor( 0xff026ce3 );
                        mCurrentDayPaint.setColor( 0xff026ce3 );
                    }

                    // This check runs after the band block, so code 1 adds a 28dp rounded square
                    // (cx ± 14dp, corner radius mPointRadius) on top of the band and replaces the
                    // band's text colour.
                    if ( calendar.getScheme().substring( 2 ).equals( "1" ) )
                    {
                        mCurMonthTextPaint.setColor( 0xFFFFFEFE );
                        mCurrentDayPaint.setColor( 0xFFFFFEFE );
                        mRectMenstrualSelectPaint.setColor( 0xFF9BFFFF );

                        canvas.drawRoundRect( cx - dipToPx( getContext(), 14 ), cy - dipToPx( getContext(), 14 ), cx + dipToPx( getContext(), 14 ), cy + dipToPx( getContext(), 14 ), mPointRadius, mPointRadius, mRectMenstrualSelectPaint );
                    }

                    // Centres the number horizontally by its measured width and places it at
                    // mTextBaseLine below the cell top.
                    canvas.drawText( String.valueOf( calendar.getDay() ), x + (mItemWidth - mCurMonthTextPaint
                                    .measureText( curDay )) / 2f,
                            y + mTextBaseLine, mCurMonthTextPaint );
                }


            }
            else
            {
                // Without a scheme only current-month days get a number, and other-month cells
                // stay blank.
                if ( calendar.isCurrentMonth() )
                {
                    canvas.drawText( String.valueOf( calendar.getDay() ),
                            x + (mItemWidth - mCurMonthTextPaint.measureText( curDay )) / 2f,
                            y + mTextBaseLine, mCurMonthTextPaint );
                }

            }

        }
        catch ( StringIndexOutOfBoundsException e )
        {
            e.printStackTrace();
        }
    }


    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at density
     * 2.75 is 8.25, plus 0.5 gives 8.75, truncated to 8.
     */
    private static int dipToPx( Context context, float dpValue )
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Null-safe code lookup for neighbouring items. A null scheme, or one with fewer than two
     * characters, gives "", which matches neither "4" nor "1"; exactly two characters also gives
     * "", and "104" gives "4".
     */
    private static String schemeCode( Calendar calendar )
    {
        String scheme = calendar.getScheme();
        return scheme == null || scheme.length() < 2 ? "" : scheme.substring( 2 );
    }

    /**
     * Unlike dipToPx, this adds 0.5 but never truncates, so 10sp at a font scale of 3 returns
     * 30.5. It also logs on every call.
     */
    public float sp2px( Context context, float spValue )
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        float spval = spValue * fontScale + 0.5f;
        Log.e( "progressView", "fontScale=" + fontScale + "sp2px=" + spval );
        return spValue * fontScale + 0.5f;
    }

}
