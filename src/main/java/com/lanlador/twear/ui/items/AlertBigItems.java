package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Switch row: a name, an optional hint, an on/off image and an optional divider, set from the
 * AlertBigItems attributes. Taps go to the row's own click listener.
 */
public class AlertBigItems extends RelativeLayout {

    private ImageView alertImg;

    public AlertBigItems(Context context) {
        super(context);
    }

    public AlertBigItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_alert_big, this);
        alertImg = view.findViewById(R.id.iv_menu_img);
        TextView name = view.findViewById(R.id.tv_menu_name);
        TextView hint = view.findViewById(R.id.tv_menu_hint);
        TextView line = view.findViewById(R.id.tv_menu_line);
        // As in PrivateModeItems, the divider is shown by default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);
        String hintText = array.getString(R.styleable.AlertBigItems_alertInfo);
        line.setVisibility(array.getBoolean(R.styleable.AlertBigItems_alertLine, true) ? VISIBLE : GONE);
        name.setText(array.getString(R.styleable.AlertBigItems_alertName));
        setAlertCheck(array.getBoolean(R.styleable.AlertBigItems_alertOn, false));
        array.recycle();
        if (TextUtils.isEmpty(hintText)) {
            hint.setVisibility(GONE);
        } else {
            hint.setText(hintText);
        }
    }

    public void setAlertCheck(boolean check) {
        alertImg.setImageResource(check ? R.mipmap.ic_on : R.mipmap.ic_off);
    }
}
