/*
 * Toggle-style row inflated from item_menu_background that shows a name, a check image, an
 * optional divider and a state label, configured from MenuItems attributes. init sets the starting
 * check image and the divider once. check swaps the image between ic_on and ic_off, and its
 * two-argument form also enables or disables the whole row. setMenuOpenState reveals the state
 * label and writes open or unopened text in a matching color. These methods use fields that only
 * the attribute constructor fills.
 */
package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.MarqueeTextView;

public class BackgroundMenuItems extends RelativeLayout {
    private ImageView menuCheck;
    private TextView menuLine;
    private TextView menuState;

    /**
     * With this constructor init never runs, so menuCheck, menuLine and menuState stay null.
     */
    public BackgroundMenuItems(Context context) {
        super(context);
    }

    public BackgroundMenuItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_menu_background, this);
        MarqueeTextView name = (MarqueeTextView) view.findViewById(R.id.tv_menu_name);
        this.menuCheck = (ImageView) view.findViewById(R.id.iv_menu_check);
        this.menuState = (TextView) view.findViewById(R.id.tv_menu_state);
        this.menuLine = (TextView) view.findViewById(R.id.tv_menu_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        int checkId = array.getResourceId(R.styleable.MenuItems_menuCheckIcon, -1);
        // Unlike AlertBigItemsButton, the divider defaults to hidden when menuLine is absent.
        boolean isShow = array.getBoolean(R.styleable.MenuItems_menuLine, false);
        String nameStr = array.getString(R.styleable.MenuItems_menuName);
        name.setText(nameStr);
        // menuCheckIcon sets the starting image. check() later replaces it with the on or off icon.
        this.menuCheck.setImageResource(checkId);
        this.menuLine.setVisibility(isShow ? VISIBLE : GONE);
        array.recycle();
    }

    public void check(boolean check) {
        this.menuCheck.setImageResource(check ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    public void check(boolean check, boolean isEnabled) {
        check(check);
        // setEnabled acts on this layout itself, and the image is updated first whatever isEnabled
        // is.
        setEnabled(isEnabled);
    }

    public void setMenuOpenState(boolean isOpen) {
        // The label is set visible on every call, so calling this is what reveals it.
        this.menuState.setVisibility(VISIBLE);
        this.menuState.setText(getContext().getString(isOpen ? R.string.hint_opens : R.string.hint_unopen));
        this.menuState.setTextColor(Color.parseColor(isOpen ? "#FF000000" : "#FF808080"));
    }
}
