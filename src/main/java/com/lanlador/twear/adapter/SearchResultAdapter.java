/*
 * Adapts a list of map search Tip results to item_search_result views for a list widget, reusing
 * any passed-in view and rewriting both text fields on each call. Items are returned as Tip
 * objects, so a click handler can take getItem(position) directly.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lanlador.twear.R;

import java.util.List;

/**
 * Place suggestions of a map search: name over district and address.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Tip> tipList;

    public SearchResultAdapter(Context context, List<Tip> tipList) {
        this.mContext = context;
        this.tipList = tipList;
    }

    @Override
    public int getCount() {
        return tipList.size();
    }

    @Override
    public Tip getItem(int position) {
        return tipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_result, null);
        }
        // Both texts are set on every call, since a reused view still holds the previous tip's
        // text.
        Tip tip = tipList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_result_name)).setText(tip.getName());
        ((TextView) convertView.findViewById(R.id.tv_result_address)).setText(tip.getDistrict() + " " + tip.getAddress());
        return convertView;
    }
}
