/*
 * Keeps the list rows in an ArrayList and answers the count, item and id calls from it, leaving
 * row views to subclasses. setData swaps the list and tells the widget to redraw.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList the subclass draws in getView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any setData call.
     */
    private ArrayList<T> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, so ids change when rows are added or removed.
        return position;
    }
}
