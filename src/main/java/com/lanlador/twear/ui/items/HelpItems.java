/*
 * Builds an about/update row by inflating item_help and copying the HelpItems attributes into its
 * name, content and unit texts and its divider. Nothing in the class changes them after
 * construction.
 */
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

    /**
     * Inflates nothing; only the attribute constructor fills the row.
     */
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
        unit.setText(array.getString(R.styleable.HelpItems_helpAddUnit));
        // A colour is applied only when its attribute is given, so the layout's own text colour
        // stays otherwise. Because of the hasValue guard, the 0 default is never used.
        if (array.hasValue(R.styleable.HelpItems_helpBtColor)) {
            unit.setTextColor(array.getColor(R.styleable.HelpItems_helpBtColor, 0));
        }
        content.setText(array.getString(R.styleable.HelpItems_helpContent));
        if (array.hasValue(R.styleable.HelpItems_helpContentColor)) {
            content.setTextColor(array.getColor(R.styleable.HelpItems_helpContentColor, 0));
        }
        // The divider is shown unless helpLine is set to false.
        line.setVisibility(array.getBoolean(R.styleable.HelpItems_helpLine, true) ? VISIBLE : GONE);
        name.setText(array.getString(R.styleable.HelpItems_helpName));
        if (array.hasValue(R.styleable.HelpItems_helpNameColor)) {
            name.setTextColor(array.getColor(R.styleable.HelpItems_helpNameColor, 0));
        }
        // Recycled after the last read, since a TypedArray must be recycled once reading is done.
        array.recycle();
    }
}
