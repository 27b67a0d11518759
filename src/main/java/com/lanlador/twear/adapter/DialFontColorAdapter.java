package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Grid of dial font colour swatches; colours are "AARRGGBB" hex strings and the swatch at each
 * Menu's selectedIndex is framed.
 */
public class DialFontColorAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Menu> menuList;
    private OnItemClickListener onItemClickListener;

    public static class Menu {
        int selectedIndex;
        String color;

        public Menu(int selectedIndex, String color) {
            this.selectedIndex = selectedIndex;
            this.color = color;
        }
    }

    public DialFontColorAdapter(Context context, List<Menu> menuList) {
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
            convertView = View.inflate(mContext, R.layout.item_dial_font_color, null);
            ((ImageView) convertView.findViewById(R.id.iv_dial_font_color_select)).setImageResource(R.mipmap.appremind_ic_select);
        }
        Menu menu = menuList.get(position);
        View swatch = convertView.findViewById(R.id.v_dial_font_color);
        ImageView select = convertView.findViewById(R.id.iv_dial_font_color_select);
        swatch.setBackgroundColor(Color.parseColor("#" + menu.color));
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
