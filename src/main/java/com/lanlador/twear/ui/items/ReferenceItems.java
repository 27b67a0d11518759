/*
 * Builds a labelled row from the item_menu_explain layout, showing an icon, a marquee name and a
 * content text taken from ReferenceItems attributes. Only the two-argument constructor runs init;
 * the others call the superclass alone and leave the view fields null. Afterwards, setText
 * replaces the content text and setNameText replaces the name.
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

public class ReferenceItems extends RelativeLayout {

    private ImageView menuIcon;

    private MarqueeTextView menuName;

    private TextView menuState;

    private TextView menuLine;

    public ReferenceItems(Context context) {
        super(context);
    }

    public ReferenceItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReferenceItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ReferenceItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.item_menu_explain, this);
        menuIcon = rootView.findViewById(R.id.iv_menu_icon);
        menuName = rootView.findViewById(R.id.tv_menu_name);
        menuState = rootView.findViewById(R.id.tv_menu_state);
        menuLine = rootView.findViewById(R.id.tv_menu_line);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReferenceItems);
        int iconId = typedArray.getResourceId(R.styleable.ReferenceItems_referenceIcon, -1);
        String name = typedArray.getString(R.styleable.ReferenceItems_referenceName);
        String state = typedArray.getString(R.styleable.ReferenceItems_referenceContent);
        // The divider shows unless referenceLine is false.
        boolean showLine = typedArray.getBoolean(R.styleable.ReferenceItems_referenceLine, true);
        // An unset colour comes back as -1, and the content then keeps the layout's colour;
        // because -1 is also 0xFFFFFFFF, an explicit opaque white is skipped the same way.
        int colorState = typedArray.getColor(R.styleable.ReferenceItems_referenceContentColor, -1);

        menuIcon.setImageResource(iconId);
        menuName.setText(name);
        menuState.setText(state);
        if (colorState != -1)
            menuState.setTextColor(colorState);
        menuLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        typedArray.recycle();
    }

    /**
     * Changes the content text held in menuState, not the name; any colour set in init stays as it
     * was.
     */
    public void setText(String text) {
        menuState.setText(text);
    }

    public void setNameText(String text){
        menuName.setText(text);
    }
}
