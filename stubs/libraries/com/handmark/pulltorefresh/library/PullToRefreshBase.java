// Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by any registry): wraps a scrolling view; pulling past its start (or end) asks the listener to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Also lets the user pull up at the end of the content. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    /**
     * The header and footer are plain centred TextViews showing only the label text, unlike the
     * library's loading layouts, which also show an image indicator.
     */
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private final boolean built;
    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence refreshingLabel = "Loading…";
    private CharSequence releaseLabel = "Release to refresh";
    private boolean enabled = true;
    private boolean refreshing;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private float initialY;
    // +1 while pulling down at the start, -1 while pulling up at the end, 0 otherwise
    private int pulling;

    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            if (refreshing) {
                showLabel(pulling, label, threshold);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * getResources().getDisplayMetrics().density);
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        built = true;
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children from a layout go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Setting one listener here leaves the other in place, unlike the library, which clears the
     * other listener; with both set, a pull down goes to OnRefreshListener.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /** Hides the refreshing text and lets the user pull again. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        // The header and footer collapse at once, where the library scrolls back smoothly.
        showLabel(0, null, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                pulling = direction(event.getY() - initialY);
                return pulling != 0;
            default:
                return false;
        }
    }

    /** 1 for a pull down at the start, -1 for a pull up at the end (with OnRefreshListener2), else 0. */
    private int direction(float dy) {
        if (dy > touchSlop && !refreshableView.canScrollVertically(-1) && (listener != null || listener2 != null)) {
            return 1;
        }
        // A pull up at the end is offered whenever an OnRefreshListener2 is set. In the library,
        // which ends can be pulled depends on its Mode, which this stub lacks.
        if (dy < -touchSlop && !refreshableView.canScrollVertically(1) && listener2 != null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            pulling = 0;
            return true;
        }
        if (pulling == 0) {
            pulling = direction(event.getY() - initialY);
            if (pulling == 0) {
                return true;
            }
        }
        int distance = (int) (Math.max(0, (event.getY() - initialY) * pulling) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showLabel(pulling, distance >= threshold ? releaseLabel : pullLabel, distance);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) {
                    refreshing = true;
                    showLabel(pulling, refreshingLabel, threshold);
                    if (pulling > 0 && listener != null) {
                        listener.onRefresh(this);
                    } else if (pulling > 0) {
                        listener2.onPullDownToRefresh(this);
                    } else {
                        listener2.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    /** Shows text in the header (side 1) or footer (side -1) at the given height; side 0 hides both. */
    private void showLabel(int side, CharSequence text, int height) {
        header.getLayoutParams().height = side > 0 ? height : 0;
        footer.getLayoutParams().height = side < 0 ? height : 0;
        (side > 0 ? header : footer).setText(text);
        requestLayout();
    }
}
