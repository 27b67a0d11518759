package com.lanlador.applib.base;

import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime = -DOUBLE_CLICK_MS;

    /** True when called within half a second of the last call that returned false. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
