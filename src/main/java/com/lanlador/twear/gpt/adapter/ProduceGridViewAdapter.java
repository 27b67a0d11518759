/*
 * Fills a grid of product cells, each showing an icon, a name that Utils looks up from the item's
 * number, and a line of content.
 */
package com.lanlador.twear.gpt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.gpt.bean.ProduceGridViewItem;

import java.util.List;

public class ProduceGridViewAdapter extends BaseAdapter {
    List<ProduceGridViewItem> list;
    Context context;

    public ProduceGridViewAdapter(List<ProduceGridViewItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Cells are recycled: the views are looked up once per new cell and kept in the holder
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_produce_grid_item, parent, false);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_produce_grid_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_produce_grid_item_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_produce_grid_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivIcon.setImageResource(list.get(position).getImageId());
        // The name is not stored on the item; Utils resolves it from whichItem and the context.
        holder.tvName.setText(Utils.getProduceItemName(list.get(position).getWhichItem(), context));
        holder.tvContent.setText(list.get(position).getContent());

        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvContent;
    }
}
