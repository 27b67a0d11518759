/*
 * Sizes a spacer view (dy_line) inside a sliding-up layout when the parent reports a position
 * change. onFinishInflate caches the spacer and the step and climb sections by id, so
 * doViewPositionChanged and getDyLineHeight need inflation to have finished. The spacer height is
 * written only while it is still 0, so the first value computed stays for the life of the view.
 */
package com.braveto.sport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braveto.sport.R;
import com.braveto.sport.utils.SizeUtils;

public class SportUpLayout extends SlidingUpLayout {

    /**
     * Null until onFinishInflate has run.
     */
    private View dyLine, cl_step, cl_climb;

    public SportUpLayout(@NonNull Context context) {
        super(context);
    }

    public SportUpLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SportUpLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dyLine = findViewById(R.id.dy_line);
        cl_step = findViewById(R.id.cl_step);
        cl_climb = findViewById(R.id.cl_climb);

    }

    /**
     * Returns 0 until doViewPositionChanged has set a height.
     */
    public int getDyLineHeight() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dyLine.getLayoutParams();
        return layoutParams.height;
    }

    @Override
    public void doViewPositionChanged() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dyLine.getLayoutParams();
        // Compares the content height reported by getChildHeight with this layout's own measured
        // height.
        if (getChildHeight() < getMeasuredHeight()) {
            // Content is shorter than the layout: fill the remaining space
            int expectHeight = getMeasuredHeight() - getChildHeight();
            // For example, a measured height of 1000 px and content of 700 px give a 300 px
            // spacer, which fills the layout exactly.
            if (layoutParams.height == 0) {
                layoutParams.height = expectHeight;
                dyLine.requestLayout();
            }
        } else {
            // Taller content sizes the spacer from the visible sections instead: each one adds its
            // measured height plus a 10 dp gap, and 20 dp is always added. With step visible and
            // climb gone, that is step height + 10 dp + 20 dp.
            int height = 0;
            if (cl_step.getVisibility() == View.VISIBLE) {
                height += cl_step.getMeasuredHeight() + SizeUtils.dp2px(getContext(), 10.0F);
            }
            if (cl_climb.getVisibility() == View.VISIBLE) {
                height += cl_climb.getMeasuredHeight() + SizeUtils.dp2px(getContext(), 10.0F);
            }
            height += SizeUtils.dp2px(getContext(), 20.0F);
            // requestLayout makes the next layout pass apply the new height; without it the spacer
            // would keep its old size.
            if (layoutParams.height == 0) {
                layoutParams.height = height;
                dyLine.requestLayout();
            }
        }
    }
}
