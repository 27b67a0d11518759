package com.lanlador.twear.ui.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

/**
 * Statistic cell: a value with its unit (dataUnit attribute) over a label.
 */
public class DataItems extends LinearLayout {

    private TextView itemLabel;
    private TextView itemValue;
    private TextView itemUnit;

    public DataItems(Context context) {
        super(context);
    }

    public DataItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.item_data, this);
        itemLabel = view.findViewById(R.id.tv_data_label);
        itemValue = view.findViewById(R.id.tv_data_value);
        itemUnit = view.findViewById(R.id.tv_data_unit);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DataItems);
        itemUnit.setText(array.getString(R.styleable.DataItems_dataUnit));
        array.recycle();
    }

    public void setItemData(String label, String value) {
        setItemData(label, value, true);
    }

    /**
     * showUnit false hides the unit, for values that are not in it (a time, a blank cell).
     */
    public void setItemData(String label, String value, boolean showUnit) {
        itemLabel.setText(label);
        itemValue.setText(value);
        itemUnit.setVisibility(showUnit ? VISIBLE : GONE);
    }
}
