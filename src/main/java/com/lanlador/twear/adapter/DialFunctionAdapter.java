package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Grid of dial style or function names; the one at each Menu's selectedIndex is highlighted.
 */
public class DialFunctionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Menu> menuList;
    private OnItemClickListener onItemClickListener;

    public static class Menu {
        int selectedIndex;
        String name;

        public Menu(int selectedIndex, String name) {
            this.selectedIndex = selectedIndex;
            this.name = name;
        }
    }

    public DialFunctionAdapter(Context context, List<Menu> menuList) {
        this.mContext = context;
        this.menuList = menuList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Menu getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dial_function, null);
        }
        Menu menu = menuList.get(position);
        TextView name = convertView.findViewById(R.id.tv_dial_function);
        name.setText(menu.name);
        boolean selected = position == menu.selectedIndex;
        name.setSelected(selected);
        name.setTextColor(selected ? Color.parseColor("#FF00993E") : Color.parseColor("#FF333333"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
