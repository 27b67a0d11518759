/*
 * Builds a menu row from item_menu and the MenuItems attributes. After construction, callers can
 * change only the right-hand value text, through setMenuStateValue, and the check image's
 * visibility, through setCheckVisible.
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
import com.lanlador.twear.ui.MarqueeTextView;

/**
 * Menu row: an icon, a name, a value text, a check/arrow image and a divider, set from the
 * MenuItems attributes (0 check image, 1 icon, 2 divider (hidden by default), 3 name).
 */
public class MenuItems extends RelativeLayout {

    private ImageView menuCheck;
    private TextView menuState;

    public MenuItems(Context context) {
        super(context);
    }

    public MenuItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.item_menu, this);
        ImageView icon = view.findViewById(R.id.iv_menu_icon);
        MarqueeTextView name = view.findViewById(R.id.tv_menu_name);
        menuCheck = view.findViewById(R.id.iv_menu_check);
        menuState = view.findViewById(R.id.tv_menu_state);
        TextView line = view.findViewById(R.id.tv_menu_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        // Without menuCheckIcon, the right-hand image is the chevron.
        menuCheck.setImageResource(array.getResourceId(R.styleable.MenuItems_menuCheckIcon, R.mipmap.ic_chevron_right));
        // -1 marks a missing menuIcon; the icon is then GONE and takes no space.
        int iconId = array.getResourceId(R.styleable.MenuItems_menuIcon, -1);
        if (iconId != -1) {
            icon.setImageResource(iconId);
        } else {
            icon.setVisibility(GONE);
        }
        // Unlike HelpItems, the divider here is hidden unless menuLine is true.
        line.setVisibility(array.getBoolean(R.styleable.MenuItems_menuLine, false) ? VISIBLE : GONE);
        name.setText(array.getString(R.styleable.MenuItems_menuName));
        array.recycle();
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it on unchanged.
     */
    public void setCheckVisible(int visibility) {
        menuCheck.setVisibility(visibility);
    }

    /**
     * The state text keeps whatever the layout gives it until this method sets it.
     */
    public void setMenuStateValue(String value) {
        menuState.setText(value);
    }
}
