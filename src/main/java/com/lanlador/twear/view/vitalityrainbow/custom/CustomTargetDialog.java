package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;

import com.lanlador.applib.view.dialog.NumDialog;

/**
 * Picks a daily target among choices such as "30 min/day"; current is the choice shown first and
 * NumDialogListener.getNum gets the one picked.
 */
public class CustomTargetDialog extends NumDialog {

    public CustomTargetDialog(Context context, String[] choices, String current, String title, NumDialogListener listener) {
        super(context, choices, current, title, listener);
    }
}
