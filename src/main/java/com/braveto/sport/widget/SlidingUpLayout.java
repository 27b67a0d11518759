package com.braveto.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

/**
 * A panel over the map: its one child starts half way down and is dragged up to read the rest.
 * The child is measured at its full content height, so it may be taller than this layout.
 */
public class SlidingUpLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    /**
     * Top of the child; -1 until the first layout puts it half way down.
     */
    private int childTop = -1;

    public SlidingUpLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingUpLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int min = Math.min(0, getHeight() - child.getHeight());
                return Math.max(min, Math.min(top, getHeight() / 2));
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                childTop = top;
                doViewPositionChanged();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        if (childTop < 0) {
            childTop = (bottom - top) / 2;
        }
        View child = getChildAt(0);
        child.layout(0, childTop, child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch above the panel belongs to the map below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getY() < childTop) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    public int getChildHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    /**
     * Called whenever the panel moves; subclasses adjust their content.
     */
    public void doViewPositionChanged() {
    }

    /**
     * Draws the whole panel content at the canvas origin (for a screenshot).
     */
    public void drawChild(Canvas canvas) {
        if (getChildCount() > 0) {
            getChildAt(0).draw(canvas);
        }
    }
}
