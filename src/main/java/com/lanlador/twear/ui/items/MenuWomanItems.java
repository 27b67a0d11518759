/*
 * Selectable row inflated from item_woman_menu with an icon, a name, a check image and a state
 * label, where the icon and name come from MenuItems attributes in init. check swaps the check
 * image between a selected and a normal mipmap, and its two-argument form also sets the row's
 * enabled state. Both setMenuOpenState overloads and setSelectContent write into the same state
 * label, so the last call decides what it shows.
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
 * Shares R.styleable.MenuItems with BackgroundMenuItems but reads the icon from menuIcon rather
 * than menuCheckIcon.
 */
public class MenuWomanItems extends RelativeLayout {
    private ImageView menuCheck;
    private TextView menuState;

    /**
     * This constructor skips init, leaving menuCheck and menuState null for the methods below.
     */
    public MenuWomanItems(Context context) {
        super(context);
    }

    public MenuWomanItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_woman_menu, this);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_menu_icon);
        MarqueeTextView name = (MarqueeTextView) view.findViewById(R.id.tv_menu_name);
        this.menuCheck = (ImageView) view.findViewById(R.id.iv_menu_check);
        this.menuState = (TextView) view.findViewById(R.id.tv_menu_state);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        int resId = array.getResourceId(R.styleable.MenuItems_menuIcon, -1);
        String name_str = array.getString(R.styleable.MenuItems_menuName);
        icon.setImageResource(resId);
        name.setText(name_str);
        array.recycle();
    }

    public void check(boolean check) {
        this.menuCheck.setImageResource(check ? R.mipmap.appremind_ic_select : R.mipmap.appremind_ic_normal);
    }

    public void check(boolean check, boolean isEnabled) {
        check(check);
        setEnabled(isEnabled);
    }

    public void setMenuOpenState(boolean isOpen, String hint_open, String hint_close) {
        this.menuState.setVisibility(VISIBLE);
        // Custom texts are used only when both are non-null. If either is null, the built-in
        // hint_opens or hint_unopen string is shown instead.
        if (hint_open == null || hint_close == null) {
            this.menuState.setText(getContext().getString(isOpen ? R.string.hint_opens : R.string.hint_unopen));
            return;
        }
        TextView textView = this.menuState;
        // hint_open is reused to hold whichever text applies. For example, isOpen false with "On"
        // and "Off" passed sets the label to "Off".
        if (!isOpen) {
            hint_open = hint_close;
        }
        textView.setText(hint_open);
    }

    public void setMenuOpenState(boolean isOpen) {
        this.menuState.setVisibility(VISIBLE);
        this.menuState.setText(getContext().getString(isOpen ? R.string.hint_opens : R.string.hint_unopen));
    }

    /**
     * Unlike setMenuOpenState, this writes any text into the label without setting it visible.
     */
    public void setSelectContent(String content) {
        this.menuState.setText(content);
    }
}
