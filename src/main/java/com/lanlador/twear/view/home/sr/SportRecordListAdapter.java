/*
 * Supplies rows for a plain list in which each SportRecordListItem appears as an icon and a type
 * name in the sport_record_popupwindow_item_layout layout. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package com.lanlador.twear.view.home.sr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.twear.R;

import java.util.ArrayList;
import java.util.List;

public class SportRecordListAdapter extends BaseAdapter {
    private Context context;
    private List<SportRecordListItem> list = new ArrayList<>();

    public SportRecordListAdapter(Context context, List<SportRecordListItem> list) {
        this.context = context;
        // The caller's list replaces the initial empty list, so getCount and getView read the
        // caller's list directly, and a null argument makes getCount throw.
        this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.sport_record_popupwindow_item_layout, parent, false);
            viewHolder.ivImg = convertView.findViewById(R.id.iv_sr_pw_img);
            viewHolder.tvName = convertView.findViewById(R.id.tv_sr_pw_name);
            viewHolder.vLine = convertView.findViewById(R.id.v_sr_pw_line);
            convertView.setTag(viewHolder);
        }
        viewHolder.ivImg.setImageResource(list.get(position).getImageId());
        viewHolder.tvName.setText(list.get(position).getTypeName());
        // Only the final position hides its divider line. Every other row sets it visible again,
        // which a recycled former last row needs.
        if (position == list.size() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        View vLine;
    }
}
