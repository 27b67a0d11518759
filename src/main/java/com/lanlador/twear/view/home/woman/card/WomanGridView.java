/*
 * Grid view whose onTouchEvent reports every touch as unconsumed, so the grid neither scrolls nor
 * reacts through GridView's own touch handling.
 */
package com.lanlador.twear.view.home.woman.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class WomanGridView extends GridView {

    public WomanGridView(Context context) {
        super(context);
    }

    public WomanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WomanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 禁用整个GridView的滑动
        return false;
    }

}
