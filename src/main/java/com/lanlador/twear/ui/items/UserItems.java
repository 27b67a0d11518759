/*
 * Builds a user-info row from the item_user layout: a marquee name, an optional content text, an
 * optional unit text and an arrow, styled from HelpItems attributes. init fills these once.
 * Afterwards, the setters and getters let callers change the content and unit text or reach the
 * unit and arrow views directly, for example to attach listeners. Only the AttributeSet
 * constructor inflates the layout.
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

public class UserItems extends RelativeLayout {

    private TextView  menuContent;

    private ImageView menuArrows;

    private MarqueeTextView menuBt;

    public UserItems(Context context) {
        super(context);
    }

    public UserItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        View view = View.inflate(context, R.layout.item_user, this);

        MarqueeTextView menuName = view.findViewById(R.id.tv_menu_name);

        menuContent = view.findViewById(R.id.tv_menu_content);
        menuBt = view.findViewById(R.id.tv_menu_bt);
        menuArrows = view.findViewById(R.id.iv_menu_arrows);

        TextView menuLine = view.findViewById(R.id.tv_menu_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HelpItems);

        // Each colour defaults to -1 and is applied only when it differs from -1, so unset
        // attributes keep the layout's colours; an explicit 0xFFFFFFFF equals -1 and is skipped
        // too.
        int itemnamecolor = typedArray.getColor(R.styleable.HelpItems_helpNameColor, -1);

        int itemcontentcolor = typedArray.getColor(R.styleable.HelpItems_helpContentColor, -1);

        int itembtcolor = typedArray.getColor(R.styleable.HelpItems_helpBtColor, -1);

        String name = typedArray.getString(R.styleable.HelpItems_helpName);

        String content = typedArray.getString(R.styleable.HelpItems_helpContent);

        String unit = typedArray.getString(R.styleable.HelpItems_helpAddUnit);

        // The divider shows unless helpLine is false.
        boolean showLine = typedArray.getBoolean(R.styleable.HelpItems_helpLine, true);

        menuLine.setVisibility(showLine ? View.VISIBLE : View.GONE);

        if (itemnamecolor != -1) {
            menuName.setTextColor(itemnamecolor);
        }

        if (itemcontentcolor != -1) {
            menuContent.setTextColor(itemcontentcolor);
        }

        if (itembtcolor != -1) {
            menuBt.setTextColor(itembtcolor);
        }

        // Content and unit are made visible only when their attribute is present; when it is
        // absent, the view keeps whatever visibility the layout gives it.
        if (content != null) {
            menuContent.setText(content);
            menuContent.setVisibility(View.VISIBLE);
        }
        if (unit != null) {
            menuBt.setText(unit);
            menuBt.setVisibility(View.VISIBLE);
        }

        menuName.setText(name);

        typedArray.recycle();
    }

    public String getMenuContent() {
        return menuContent.getText().toString();
    }

    /**
     * Neither this nor setMenuUnit changes visibility, unlike init, so a view the layout keeps
     * hidden stays hidden after its text is set.
     */
    public void setMenuContent(String content) {
        menuContent.setText(content);
    }

    public void setMenuUnit(String unit) {
        menuBt.setText(unit);
    }

    /**
     * Returns the field as it is, which is null when init did not run.
     */
    public TextView getMenuBt() {
        return menuBt != null ? menuBt : null;
    }


    public ImageView getMenuArrows() {
        return menuArrows != null ? menuArrows : null;
    }
}
