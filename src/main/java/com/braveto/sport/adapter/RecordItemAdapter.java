/*
 * Fills one item_record_param_layout row for each RecordItemBean, showing its string-resource name
 * and its value, with the bean's drawable to the left of the name.
 */
package com.braveto.sport.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braveto.sport.R;
import com.braveto.sport.bean.RecordItemBean;

import java.util.List;

public class RecordItemAdapter extends BaseQuickAdapter<RecordItemBean, BaseViewHolder> {

    public RecordItemAdapter(List<RecordItemBean> data) {
        super(R.layout.item_record_param_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItemBean item) {
        helper.setText(R.id.tv_name, item.getNameId());
        helper.setText(R.id.tv_value, item.getValue());
        TextView tvName = helper.getView(R.id.tv_name);
        // getResId must be a drawable resource. Intrinsic bounds size the icon from the drawable
        // itself, and the top, right and bottom slots are cleared.
        Drawable drawable = ContextCompat.getDrawable(tvName.getContext(), item.getResId());
        tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
