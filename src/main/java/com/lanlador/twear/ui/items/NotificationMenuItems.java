/*
 * Builds a menu row from the item_menu_notification layout, filling its icon, marquee name, check
 * image and divider from MenuItems XML attributes. Only the constructor taking an AttributeSet
 * inflates the layout and binds the views, so the code-only constructor leaves every field null.
 * After inflation, callers switch the check image between the on and off images and can show an
 * open or unopened state label.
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

//通知
public class NotificationMenuItems extends RelativeLayout {
    /**
     * Kept as a field, but only read during init to set the divider's visibility.
     */
    private TextView menuLine;
    private ImageView menuCheck;
    private TextView menuState;

    public NotificationMenuItems(Context context) {
        super(context);
    }

    public NotificationMenuItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_menu_notification, this);
        ImageView menuIcon = view.findViewById(R.id.iv_menu_icon);
        MarqueeTextView menuName = view.findViewById(R.id.tv_menu_name);
        menuCheck = view.findViewById(R.id.iv_menu_check);
        menuState = view.findViewById(R.id.tv_menu_state);
        menuLine = view.findViewById(R.id.tv_menu_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        // Resource ids fall back to -1.
        int iconId = typedArray.getResourceId(R.styleable.MenuItems_menuIcon, -1);
        int thumbId = typedArray.getResourceId(R.styleable.MenuItems_menuCheckIcon, -1);
        boolean showLine = typedArray.getBoolean(R.styleable.MenuItems_menuLine, false);
        String name = typedArray.getString(R.styleable.MenuItems_menuName);
        menuIcon.setImageResource(iconId);
        menuName.setText(name);
        menuCheck.setImageResource(thumbId);


        menuLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        typedArray.recycle();
    }

    //图片
    public void check(boolean check) {
        menuCheck.setImageResource(check ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    /**
     * Also enables or disables this layout itself; setEnabled on a ViewGroup does not pass the
     * state down to its child views.
     */
    public void check(boolean check, boolean isEnable) {
        check(check);
        setEnabled(isEnable);

    }

    //更改文字
    public void setMenuOpenState(boolean isOpen) {
        menuState.setVisibility(VISIBLE);
        menuState.setText(getContext().getString(isOpen ? R.string.hint_opens : R.string.hint_unopen));
        menuState.setTextColor(Color.parseColor(isOpen ? "#FF000000" : "#FF808080"));
    }
}
