package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lanlador.twear.R;

import java.util.List;

/**
 * Grid of dial font colour swatches; colours are "AARRGGBB" hex strings and the swatch at each
 * Menu's selectedIndex is framed.
 */
public class DialFontColorAdapter extends DialMenuAdapter<DialFontColorAdapter.Menu> {

    public static class Menu extends DialMenuAdapter.Menu {
        String color;

        public Menu(int selectedIndex, String color) {
            super(selectedIndex);
            this.color = color;
        }
    }

    public DialFontColorAdapter(Context context, List<Menu> menuList) {
        super(context, menuList, R.layout.item_dial_font_color);
    }

    @Override
    void bind(View view, Menu menu, boolean selected) {
        view.findViewById(R.id.v_dial_font_color).setBackgroundColor(Color.parseColor("#" + menu.color));
        mark(view, R.id.iv_dial_font_color_select, selected);
    }
}
