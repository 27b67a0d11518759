/*
 * Fills the shared dial-menu grid with item_dial_color cells, each showing a colour icon drawable,
 * plus the common select mark when the cell's position equals its Menu's selectedIndex.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanlador.twear.R;

import java.util.List;

/**
 * Grid of dial colour icons; the one at each Menu's selectedIndex is framed.
 */
public class DialColorAdapter extends DialMenuAdapter<DialColorAdapter.Menu> {

    public static class Menu extends DialMenuAdapter.Menu {
        /**
         * A drawable resource id, set straight into the cell's image view.
         */
        int drawableResId;

        public Menu(int selectedIndex, int drawableResId) {
            super(selectedIndex);
            this.drawableResId = drawableResId;
        }
    }

    public DialColorAdapter(Context context, List<Menu> menuList) {
        super(context, menuList, R.layout.item_dial_color);
    }

    @Override
    void bind(View view, Menu menu, boolean selected) {
        ((ImageView) view.findViewById(R.id.iv_dial_color)).setImageResource(menu.drawableResId);
        // Uses the base mark helper, so colour cells show selection with the same framed mark as
        // the other icon grids.
        mark(view, R.id.iv_dial_color_select, selected);
    }
}
