/*
 * Fills the shared dial-menu grid with item_dial_function cells that hold a text name. Selection
 * is shown by view state and text colour rather than by the select mark that the colour grids use.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanlador.twear.R;

import java.util.List;

/**
 * Grid of dial style or function names; the one at each Menu's selectedIndex is highlighted.
 */
public class DialFunctionAdapter extends DialMenuAdapter<DialFunctionAdapter.Menu> {

    public static class Menu extends DialMenuAdapter.Menu {
        String name;

        public Menu(int selectedIndex, String name) {
            super(selectedIndex);
            this.name = name;
        }
    }

    public DialFunctionAdapter(Context context, List<Menu> menuList) {
        super(context, menuList, R.layout.item_dial_function);
    }

    @Override
    void bind(View view, Menu menu, boolean selected) {
        TextView name = view.findViewById(R.id.tv_dial_function);
        name.setText(menu.name);
        // setSelected lets any state-list drawable in the layout react. The text colour below is
        // set both ways because grid cells are reused.
        name.setSelected(selected);
        name.setTextColor(selected ? Color.parseColor("#FF00993E") : Color.parseColor("#FF333333"));
    }
}
