package com.lanlador.twear.gpt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an answer as if it were being typed: one character at a time, reporting each step to its
 * listener. The steps run on the main looper, so rows built outside a list's window type as well.
 */
public class TypeTextView extends TextView {

    private static final long TYPE_INTERVAL = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTypeViewListener onTypeViewListener;
    private String content = "";
    private int typed;
    private boolean typing;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typed++;
            String current = content.substring(0, typed);
            setText(current);
            if (onTypeViewListener != null) {
                onTypeViewListener.onTypeCurrentText(current);
            }
            // The listener may have called stop() and finished the text already.
            if (!typing) {
                return;
            }
            if (typed < content.length()) {
                handler.postDelayed(this, TYPE_INTERVAL);
            } else {
                finish();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTypeViewListener(OnTypeViewListener onTypeViewListener) {
        this.onTypeViewListener = onTypeViewListener;
    }

    /**
     * Types text from the start, replacing whatever this view was typing before.
     */
    public void start(String text) {
        handler.removeCallbacks(typeNext);
        content = text == null ? "" : text;
        typed = 0;
        typing = true;
        setText("");
        if (onTypeViewListener != null) {
            onTypeViewListener.onTypeStart();
        }
        if (content.isEmpty()) {
            finish();
        } else {
            handler.postDelayed(typeNext, TYPE_INTERVAL);
        }
    }

    /**
     * Ends the typing at once with the whole text shown.
     */
    public void stop() {
        if (typing) {
            handler.removeCallbacks(typeNext);
            setText(content);
            finish();
        }
    }

    private void finish() {
        typing = false;
        if (onTypeViewListener != null) {
            onTypeViewListener.onTypeOver();
        }
    }

    public interface OnTypeViewListener {
        void onTypeStart();

        void onTypeOver();

        void onTypeCurrentText(String currentText);
    }
}
