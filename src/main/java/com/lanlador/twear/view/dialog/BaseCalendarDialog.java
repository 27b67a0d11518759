package com.lanlador.twear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of CalendarDialog: a dialog without a title on a transparent window, centred, so only the
 * calendar card the subclass sets as content shows.
 */
public class BaseCalendarDialog extends Dialog {

    public BaseCalendarDialog(Context context) {
        super(context);
        init();
    }

    public BaseCalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BaseCalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
