// Stand-in for qzl pickers' SinglePicker (not served by any registry): a wheel of items the user drags; the code embeds its content view.
package com.qzl.qapickers.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qzl.qapickers.listeners.OnItemPickListener;
import com.qzl.qapickers.listeners.OnSingleWheelListener;

import java.util.List;

/**
 * Unlike the library's SinglePicker, which is a popup with its own confirm and cancel buttons and
 * calls the pick listener when the user confirms, this stub only builds an embeddable view. Its
 * pick listener fires every time a drag on the wheel ends.
 */
public class SinglePicker<T> {

    private final Activity activity;
    private final List<T> items;
    private boolean canLoop;
    private boolean lineVisible;
    private int lineColor = 0xFF808080;
    private int textSize = 16;
    private int selectedIndex;
    private int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private boolean outerLabelEnable;
    private int selectedTextColor = 0xFF000000;
    private int unSelectedTextColor = 0xFF808080;
    private String label;
    private OnSingleWheelListener wheelListener;
    private OnItemPickListener<T> pickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** An index outside the items keeps the current one. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    /** In dp. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** With true the label stands once beside the wheel, otherwise after each item. */
    public void setOuterLabelEnable(boolean outerLabelEnable) {
        this.outerLabelEnable = outerLabelEnable;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        this.unSelectedTextColor = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        this.wheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.pickListener = listener;
    }

    public View getContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        float density = activity.getResources().getDisplayMetrics().density;
        int width = itemWidth > 0 ? (int) (itemWidth * density) : itemWidth;
        layout.addView(new Wheel(activity), new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (label != null && outerLabelEnable) {
            TextView outer = new TextView(activity);
            outer.setText(label);
            outer.setTextColor(selectedTextColor);
            outer.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            layout.addView(outer);
        }
        return layout;
    }

    private String textOf(int index) {
        String text = String.valueOf(items.get(index));
        return label != null && !outerLabelEnable ? text + label : text;
    }

    /** Shows five rows with the selected item in the middle; a drag moves one item per row height. */
    private class Wheel extends View {
        private static final int VISIBLE = 5;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float rowHeight;
        private float lastY;
        private float offset;

        Wheel(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
            rowHeight = paint.getTextSize() * 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widest = 0;
            for (int i = 0; i < items.size(); i++) {
                widest = Math.max(widest, (int) paint.measureText(textOf(i)));
            }
            setMeasuredDimension(resolveSize(widest + (int) rowHeight, widthMeasureSpec),
                    resolveSize((int) (rowHeight * VISIBLE), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (items.isEmpty()) {
                return;
            }
            float centerY = getHeight() / 2f;
            float baseline = -(paint.ascent() + paint.descent()) / 2;
            for (int row = -VISIBLE / 2 - 1; row <= VISIBLE / 2 + 1; row++) {
                int index = selectedIndex + row;
                if (canLoop) {
                    index = (index % items.size() + items.size()) % items.size();
                } else if (index < 0 || index >= items.size()) {
                    continue;
                }
                paint.setColor(row == 0 ? selectedTextColor : unSelectedTextColor);
                canvas.drawText(textOf(index), getWidth() / 2f, centerY + row * rowHeight + offset + baseline, paint);
            }
            if (lineVisible) {
                paint.setColor(lineColor);
                canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
                canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    // The library's wheel flings and animates into place, but this stub does
                    // neither. The offset follows the finger one row at a time, is clamped to half
                    // a row, and jumps back to zero on release.
                    while (offset >= rowHeight / 2 && step(-1)) {
                        offset -= rowHeight;
                    }
                    while (offset <= -rowHeight / 2 && step(1)) {
                        offset += rowHeight;
                    }
                    offset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, offset));
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    offset = 0;
                    invalidate();
                    if (pickListener != null && !items.isEmpty()) {
                        pickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                    }
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /** Moves the selection by one; false at an end of a list that does not loop. */
        private boolean step(int delta) {
            int next = selectedIndex + delta;
            if (canLoop) {
                next = (next % items.size() + items.size()) % items.size();
            } else if (next < 0 || next >= items.size()) {
                return false;
            }
            selectedIndex = next;
            if (wheelListener != null) {
                wheelListener.onWheeled(selectedIndex, String.valueOf(items.get(selectedIndex)));
            }
            return true;
        }
    }
}
