/*
 * Feeds a flat list of SportRecordListItemNew entries into a single-level list view, one row per
 * entry showing its icon and type name. Rows reuse recycled views through a tagged holder, and the
 * divider is hidden under the final row.
 */
package com.braveto.sport.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.sport.R;

import java.util.ArrayList;
import java.util.List;

public class SportRecordListNewAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty initial list with the caller's list and stores it
     * without copying.
     */
    private List<SportRecordListItemNew> list = new ArrayList<>();

    public SportRecordListNewAdapter(Context context, List<SportRecordListItemNew> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate only when no recycled view is given and cache the widgets in the tag; recycled
        // rows read the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_sport_record_popupwindow_item_layout, parent, false);
            holder.ivImg = convertView.findViewById(R.id.iv_sr_pw_img);
            holder.tvName = convertView.findViewById(R.id.tv_sr_pw_name);
            holder.vLine = convertView.findViewById(R.id.v_sr_pw_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivImg.setImageResource(list.get(position).getImageId());
        holder.tvName.setText(list.get(position).getTypeName());
        // The divider is hidden under the final row only. It is set visible otherwise because a
        // recycled view may come from the last position.
        if (position == (list.size() - 1)) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        View vLine;
    }
}
