package com.lanlador.twear.view.cholesterol.custom;

import android.content.Context;

/**
 * List adapter over an ArrayList the subclass draws in getView (the vitality pickers' one).
 */
public abstract class BaseAdapter<T> extends com.lanlador.twear.view.vitalityrainbow.custom.BaseAdapter<T> {

    public BaseAdapter(Context context) {
        super(context);
    }
}
