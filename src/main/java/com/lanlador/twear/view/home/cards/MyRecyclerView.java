package com.lanlador.twear.view.home.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that measures its height to fit all of its items.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Caps the height at (1<<29)-1 = 536870911 with AT_MOST, whatever spec the parent passed. That
     * value fits in the MeasureSpec size bits, so the list can report its full content height.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // allow the height to grow to the full content height
        heightSpec = View.MeasureSpec.makeMeasureSpec( ((1<<29)-1), View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
