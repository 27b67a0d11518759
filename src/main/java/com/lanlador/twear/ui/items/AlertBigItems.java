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
        // Indices follow PrivateModeItems: 1 hint, 2 divider (shown by default), 3 name, 4 on.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);
        String hintText = array.getString(1);
        line.setVisibility(array.getBoolean(2, true) ? VISIBLE : GONE);
        name.setText(array.getString(3));
        setAlertCheck(array.getBoolean(4, false));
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
