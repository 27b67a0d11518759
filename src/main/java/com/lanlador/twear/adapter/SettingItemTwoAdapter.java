/*
 * Binds SettingItemTwoModel entries to an AdapterView, reusing the same cell layout and view ids
 * as the first settings adapter. Icon and label come from Utils.getSettingItemTwoImage and
 * getSettingItemTwoName, both keyed by the entry's whichItem. A tap on a cell's container sends
 * that whichItem to the listener given at construction. setData replaces the list without
 * notifying, so callers follow it with notifyDataSetChanged.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.SettingItemTwoModel;
import com.lanlador.twear.common.Utils;

import java.util.List;

public class SettingItemTwoAdapter extends BaseAdapter {

    /**
     * Must be non-null while attached, since getCount and getView read it directly.
     */
    private List<SettingItemTwoModel> menuList;

    Context context;

    private settingItemListener settingItemListener;

    public interface settingItemListener {
        void item(int whichItem);
    }

    public SettingItemTwoAdapter(List<SettingItemTwoModel> menuList, Context context, settingItemListener settingItemListener) {
        this.menuList = menuList;
        this.context = context;
        this.settingItemListener = settingItemListener;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids are not stable across a setData that reorders
        // entries.
        return i;
    }

    public void setData(List<SettingItemTwoModel> menu) {
        this.menuList = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SettingItemTwoModel menu = menuList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_setting_menu, null);
            // The holder's view-taking constructor does nothing, so the field assignments below
            // are required.
            holder = new ViewHolder(convertView);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rlHomeItem = (RelativeLayout) convertView.findViewById(R.id.rl_setting_item);
            // Stored as the tag so a recycled cell reuses its looked-up children.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebound each time, because a recycled cell would otherwise report the whichItem of the
        // entry it showed before.
        holder.rlHomeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingItemListener.item(menu.getWhichItem());
            }
        });
        holder.ivIcon.setImageResource(Utils.getSettingItemTwoImage(menu.getWhichItem()));
        // The name lookup returns a string resource id that the context turns into text.
        holder.tvName.setText(context.getString(Utils.getSettingItemTwoName(menu.getWhichItem())));
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        RelativeLayout rlHomeItem;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
        }
    }
}
