package com.lanlador.twear.gpt.view.util;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input helpers of the writing templates' request boxes.
 */
public class GPTUtils {

    /**
     * Caps the box at max characters and shows the count typed so far in tvCount.
     */
    public static void editTextCount(EditText editText, TextView tvCount, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        tvCount.setText(String.valueOf(editText.length()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(String.valueOf(s.length()));
            }
        });
    }

    /**
     * Lets a multi-line box scroll its own text inside the page's ScrollView: while the finger is
     * on a box that can scroll, the parents may not take the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void editTextTouchListener(EditText editText) {
        editText.setOnTouchListener((v, event) -> {
            if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                boolean release = event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                v.getParent().requestDisallowInterceptTouchEvent(!release);
            }
            return false;
        });
    }
}
