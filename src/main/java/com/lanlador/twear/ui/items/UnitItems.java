/*
 * Builds one selectable unit row from item_unit, using the menuName attribute as its label.
 * selectView shows or hides its tick.
 */
package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Choice row of the unit page: a name (MenuItems attribute 3) and a tick shown when selected.
 */
public class UnitItems extends RelativeLayout {

    private ImageView unitSelect;

    public UnitItems(Context context) {
        super(context);
    }

    public UnitItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.item_unit, this);
        TextView name = view.findViewById(R.id.tv_unit_name);
        unitSelect = view.findViewById(R.id.iv_unit_select);
        unitSelect.setImageResource(R.mipmap.appremind_ic_select);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        name.setText(array.getString(R.styleable.MenuItems_menuName));
        array.recycle();
        // Rows start unselected; the caller marks the chosen one.
        selectView(false);
    }

    public void selectView(boolean select) {
        // INVISIBLE rather than GONE keeps the tick's space, so the row's layout stays the same
        // whether or not it is selected.
        unitSelect.setVisibility(select ? VISIBLE : INVISIBLE);
    }
}
