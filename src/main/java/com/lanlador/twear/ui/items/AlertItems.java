package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Setting row with a name and either a value text (time, interval...) or an on/off image; a row
 * shows the image once setAlertCheck is called or its alertOn attribute is given. Uses the
 * AlertBigItems attributes: 1 initial value, 2 divider (shown by default), 3 name, 4 on.
 */
public class AlertItems extends RelativeLayout {

    private TextView alertContent;
    private ImageView alertCheck;

    public AlertItems(Context context) {
        super(context);
    }

    public AlertItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.item_alert, this);
        TextView name = view.findViewById(R.id.tv_alert_name);
        alertContent = view.findViewById(R.id.tv_alert_content);
        alertCheck = view.findViewById(R.id.iv_alert_check);
        TextView line = view.findViewById(R.id.tv_alert_line);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);
        alertContent.setText(array.getString(R.styleable.AlertBigItems_alertInfo));
        line.setVisibility(array.getBoolean(R.styleable.AlertBigItems_alertLine, true) ? VISIBLE : GONE);
        name.setText(array.getString(R.styleable.AlertBigItems_alertName));
        if (array.hasValue(R.styleable.AlertBigItems_alertOn)) {
            setAlertCheck(array.getBoolean(R.styleable.AlertBigItems_alertOn, false));
        } else {
            alertCheck.setVisibility(GONE);
        }
        array.recycle();
    }

    public void setAlertCheck(boolean check) {
        alertCheck.setVisibility(VISIBLE);
        alertCheck.setImageResource(check ? R.mipmap.ic_on : R.mipmap.ic_off);
    }

    public void setAlertContent(String content) {
        alertContent.setText(content);
    }
}
