package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Row of the about/update pages: a name, optional content and unit texts, an arrow and a divider,
 * set from the HelpItems attributes as UserItems reads them.
 */
public class HelpItems extends RelativeLayout {

    public HelpItems(Context context) {
        super(context);
    }

    public HelpItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.item_help, this);
        TextView name = view.findViewById(R.id.tv_menu_name);
        TextView content = view.findViewById(R.id.tv_menu_content);
        TextView unit = view.findViewById(R.id.tv_menu_bt);
        TextView line = view.findViewById(R.id.tv_menu_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HelpItems);
        unit.setText(array.getString(0));
        if (array.hasValue(1)) {
            unit.setTextColor(array.getColor(1, 0));
        }
        content.setText(array.getString(2));
        if (array.hasValue(3)) {
            content.setTextColor(array.getColor(3, 0));
        }
        line.setVisibility(array.getBoolean(4, true) ? VISIBLE : GONE);
        name.setText(array.getString(5));
        if (array.hasValue(6)) {
            name.setTextColor(array.getColor(6, 0));
        }
        array.recycle();
    }
}
