/*
 * Row view inflated from item_alert_menu that shows an optional icon and a name from
 * AlertMenuItems attributes, plus a state label updated at runtime. init fills the icon and name
 * once. setAlertState then rewrites the label's text and color whenever the caller's on or off
 * state changes. It relies on alertState, which only the attribute constructor sets.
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

public class AlertMenuItems extends RelativeLayout {
    TextView alertState;

    public AlertMenuItems(Context context) {
        super(context);
    }

    public AlertMenuItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_alert_menu, this);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_alert_icon);
        MarqueeTextView name = (MarqueeTextView) view.findViewById(R.id.tv_alert_name);
        this.alertState = (TextView) view.findViewById(R.id.tv_alert_state);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertMenuItems);
        // A value of -1 marks a missing alertMenuIcon, so setImageResource is skipped and the icon
        // is left as inflated.
        int resId = array.getResourceId(R.styleable.AlertMenuItems_alertMenuIcon, -1);
        String name_string = array.getString(R.styleable.AlertMenuItems_alertMenuName);
        if (resId != -1) {
            icon.setImageResource(resId);
        }
        name.setText(name_string);
        array.recycle();
    }

    public void setAlertState(boolean state) {
        // True picks hint_opens and false picks hint_unopen, and the text color is switched by the
        // same flag so the label and its color always match.
        this.alertState.setText(getContext().getString(state ? R.string.hint_opens : R.string.hint_unopen));
        this.alertState.setTextColor(Color.parseColor(state ? "#de2196f3" : "#61000000"));
    }
}
