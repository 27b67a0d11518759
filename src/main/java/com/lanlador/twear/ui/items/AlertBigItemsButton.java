/*
 * Builds a row view from item_alert_big_button that shows a name, an optional hint, a fixed
 * chevron image and an optional divider, all set once from AlertBigItems XML attributes. The
 * attribute constructor inflates the layout into this view and then reads the styled attributes.
 * No method changes the row after construction.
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

public class AlertBigItemsButton extends RelativeLayout {
    ImageView alertImg;

    /**
     * Only the attribute constructor calls init, so a view made here has no inflated children and
     * alertImg stays null.
     */
    public AlertBigItemsButton(Context context) {
        super(context);
    }

    public AlertBigItemsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_alert_big_button, this);
        this.alertImg = (ImageView) view.findViewById(R.id.iv_menu_img);
        TextView name = (TextView) view.findViewById(R.id.tv_menu_name);
        TextView hint = (TextView) view.findViewById(R.id.tv_menu_hint);
        TextView line = (TextView) view.findViewById(R.id.tv_menu_line);
        // The divider defaults to shown when alertLine is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);
        boolean isShow = array.getBoolean(R.styleable.AlertBigItems_alertLine, true);
        String name_str = array.getString(R.styleable.AlertBigItems_alertName);
        String hint_onClick = array.getString(R.styleable.AlertBigItems_alertInfo);
        // The chevron is fixed in code, and no attribute chooses a different image.
        this.alertImg.setImageResource(R.mipmap.ic_chevron_right);
        line.setVisibility(isShow ? VISIBLE : GONE);
        name.setText(name_str);
        // Hide the hint line when no hint text is configured
        if (hint == null || hint_onClick == null || "".equals(hint_onClick)) {
            hint.setVisibility(GONE);
        } else {
            hint.setText(hint_onClick);
        }
        array.recycle();
    }
}
