// Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry): a row of page titles for a ViewPager, with an indicator under the current one.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private ViewPager viewPager;
    private int current;
    private float textSizeSp = 14;
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private int indicatorColor = 0xFFFFFFFF;
    private float indicatorHeight;
    private float indicatorWidth;
    private float indicatorCornerRadius;
    private float tabPadding;
    private boolean tabSpaceEqual;
    private float underlineHeight;
    private int underlineColor;

    /**
     * Only HorizontalScrollView reads the XML attributes here, and the library's own tab and
     * indicator attributes are ignored, so styling must go through the setters.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        indicatorHeight = 2 * density;
        tabPadding = 20 * density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextsize(float sp) {
        textSizeSp = sp;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    /** In dp, as are the other sizes below. */
    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp * density;
        invalidate();
    }

    /** A width of 0 or less spans the whole tab. */
    public void setIndicatorWidth(float dp) {
        indicatorWidth = dp * density;
        invalidate();
    }

    public void setIndicatorCornerRadius(float dp) {
        indicatorCornerRadius = dp * density;
        invalidate();
    }

    public void setTabPadding(float dp) {
        tabPadding = dp * density;
        updateTabs();
    }

    /** With true every tab gets the same share of the width. */
    public void setTabSpaceEqual(boolean equal) {
        tabSpaceEqual = equal;
        updateTabs();
    }

    public void setUnderlineHeight(float dp) {
        underlineHeight = dp * density;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /** One tab per page title; tapping a tab shows its page and paging moves the indicator. */
    public void setViewPager(ViewPager pager) {
        // A null adapter gives no tabs here, and a null pager throws NullPointerException; the
        // library throws IllegalStateException for either.
        viewPager = pager;
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title : "");
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab);
        }
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                View tab = tabs.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tab.setTextColor(i == current ? textSelectColor : textUnselectColor);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tab.setLayoutParams(tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            canvas.drawRect(getScrollX(), height - underlineHeight, getScrollX() + getWidth(), height, paint);
        }
        View tab = tabs.getChildAt(current);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        rect.set(left, height - indicatorHeight, left + width, height);
        paint.setColor(indicatorColor);
        canvas.drawRoundRect(rect, indicatorCornerRadius, indicatorCornerRadius, paint);
    }
}
