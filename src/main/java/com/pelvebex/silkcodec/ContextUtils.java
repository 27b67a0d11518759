package com.pelvebex.silkcodec;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextUtils {

    /**
     * The running application, taken from the process's ActivityThread, so the codec needs no
     * setup call.
     */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
