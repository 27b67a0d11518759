/*
 * Runs the same untitled, transparent window setup from both constructors, ahead of any subclass's
 * onCreate.
 */
package com.lanlador.twear.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Dialog centred on the screen in a transparent, untitled window. */
public class LoadBaseDialog extends Dialog {

    public LoadBaseDialog(Context context) {
        super(context);
        initLoadDialogTheme();
    }

    public LoadBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initLoadDialogTheme();
    }

    private void initLoadDialogTheme() {
        // This must come before content is set, because Android rejects window features requested
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
