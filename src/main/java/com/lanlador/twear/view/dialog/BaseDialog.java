/*
 * Applies the sheet window setup from every constructor. It is therefore already in place when a
 * subclass's onCreate calls setContentView, and each subclass only supplies its layout.
 */
package com.lanlador.twear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog shown as a sheet: transparent window, full screen width, anchored to the bottom. The
 * subclass sets its content view in onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        initBaseDialogTheme();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initBaseDialogTheme();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    private void initBaseDialogTheme() {
        // Android accepts window features only before content is added, which is why this runs in
        // the constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Zeroing the decor view's padding keeps any theme inset from narrowing the MATCH_PARENT
        // width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are edited on the returned object but take effect only once passed back
        // here.
        window.setAttributes(lp);
    }
}
