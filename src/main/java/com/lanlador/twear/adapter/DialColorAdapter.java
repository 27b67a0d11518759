package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Grid of dial colour icons; the one at each Menu's selectedIndex is framed.
 */
public class DialColorAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Menu> menuList;
    private OnItemClickListener onItemClickListener;

    public static class Menu {
        int selectedIndex;
        int drawableResId;

        public Menu(int selectedIndex, int drawableResId) {
            this.selectedIndex = selectedIndex;
            this.drawableResId = drawableResId;
        }
    }

    public DialColorAdapter(Context context, List<Menu> menuList) {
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
            convertView = View.inflate(mContext, R.layout.item_dial_color, null);
            ((ImageView) convertView.findViewById(R.id.iv_dial_color_select)).setImageResource(R.mipmap.appremind_ic_select);
        }
        Menu menu = menuList.get(position);
        ImageView icon = convertView.findViewById(R.id.iv_dial_color);
        ImageView select = convertView.findViewById(R.id.iv_dial_color_select);
        icon.setImageResource(menu.drawableResId);
        select.setVisibility(position == menu.selectedIndex ? View.VISIBLE : View.INVISIBLE);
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
