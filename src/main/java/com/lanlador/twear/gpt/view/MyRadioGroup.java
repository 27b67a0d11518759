/*
 * Keeps one RadioButton checked across nested layouts, where a plain RadioGroup only manages its
 * direct children. Buttons found inside each child when it is added share childListener. When a
 * button turns on, the listener unchecks the previous one by id and records the new id, which
 * getCheckedRadioButtonId returns.
 */
package com.lanlador.twear.gpt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose buttons may sit in rows (layouts) inside it: one button of the whole tree is
 * checked at a time, and the listener hears of each new choice.
 */
public class MyRadioGroup extends RadioGroup {

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * NO_ID until a button is checked; buttons need distinct ids to be told apart.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Skips uncheck events, the guarded uncheck of the previous button, and a re-check of
            // the current one, so the listener hears each new choice once.
            if (protectFromCheckedChange || !isChecked || button.getId() == checkedId) {
                return;
            }
            protectFromCheckedChange = true;
            // findViewById searches the whole tree, so the previous button is found even inside a
            // nested row.
            View previous = checkedId == View.NO_ID ? null : findViewById(checkedId);
            if (previous instanceof RadioButton) {
                ((RadioButton) previous).setChecked(false);
            }
            protectFromCheckedChange = false;
            checkedId = button.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, checkedId);
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload, including XML inflation, ends here, so each child is hooked
        // after it is attached.
        hook(child);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button already checked in the layout is recorded as the first choice, and the
            // listener is told.
            if (button.isChecked()) {
                childListener.onCheckedChanged(button, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    @Override
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
