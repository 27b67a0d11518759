/*
 * Renders each DateEntity of a month grid as one cell, styled from three inputs: the date string
 * from setDateString, the entity's today flag and the selected position. Blank cells get no text
 * and a white background. The selected position is applied last and overrides the date-string
 * styling; dated cells not selected get grey text when TimeUtil.compareNowYMD returns true for
 * their date, black text otherwise.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;

import java.util.ArrayList;

public class DateMonthAdapter extends BaseAdapter<DateEntity> {
    /**
     * -1 matches no cell, so nothing gets the selected style until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * Must be set before getView reaches a dated cell, since equals is called on it.
     */
    private String dateString;

    public DateMonthAdapter(Context context) {
        super(context);
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    @Override
    public void setData(ArrayList<DateEntity> data) {
        super.setData(data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DateEntity dateEntity = getData().get(position);

        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; its child views are cached in a
        // ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_data, null);
            holder.data = convertView.findViewById(R.id.data);
            holder.bg = convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(dateEntity.date)) {
            holder.data.setText("");
            holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.data.setText(dateEntity.day);
            if (dateString.equals(dateEntity.date)) {
                if (dateEntity.isToday) {
                    holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                } else {
                    holder.bg.setBackgroundResource(R.drawable.select_calendar_bg);
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            } else {
                if (dateEntity.isToday) {
                    holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        }

        // Runs after the date-string styling; for a dated cell every branch here sets both
        // background and text colour, replacing what was set above.
        if (selectedPosition == position) {
            if (!TextUtils.isEmpty(dateEntity.date)) {
                holder.bg.setBackgroundResource(R.drawable.select_calendar_bg);
                holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            // Concatenation turns a null date into the text "null", which the test below treats
            // like an empty date.
            String dateTime = "" + dateEntity.date;
            if (!dateTime.isEmpty() && !dateTime.equals("null")) {
                if (TimeUtil.compareNowYMD(dateEntity.date)) {
                    // Clearing the drawable first drops a selection background a reused view may
                    // still carry.
                    holder.bg.setBackground(null);
                    holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.data.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    holder.bg.setBackground(null);
                    holder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    holder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView data;
        View bg;
    }
}
