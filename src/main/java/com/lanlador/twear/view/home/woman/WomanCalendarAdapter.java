/*
 * Renders one calendar cell per DateEntity in a grid, reusing cells through a ViewHolder stored in
 * the view tag. Each dated cell shows its day, or a one-character mark for today when the locale
 * language is zh; entries with an empty date are blank. Styling comes in two passes: first by
 * matching dateString, then by selectedPosition. The selected cell gets the selection drawable,
 * and every other dated cell is reset to a white background. dateString must be set before the
 * grid draws, because getView calls equals on it for dated entries.
 */
package com.lanlador.twear.view.home.woman;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.vitalityrainbow.custom.BaseAdapter;
import com.lanlador.twear.view.vitalityrainbow.custom.DateEntity;

import java.util.ArrayList;
import java.util.Locale;

public class WomanCalendarAdapter extends BaseAdapter<DateEntity> {


    /**
     * -1 means no cell is selected, since grid positions start at 0.
     */
    private int selectedPosition = -1;

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    private String dateString;

    public WomanCalendarAdapter(Context context){
        super(context);
    }

    @Override
    public void setData(ArrayList<DateEntity> data) {
        super.setData(data);
    }
    /**
     * Redraws every cell so that the previous selection loses its highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DateEntity dateEntity= getData().get(position);
        // Inflates a cell only when no recycled view is offered; recycled cells already carry
        // their holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_data,null);
            viewHolder.data = convertView.findViewById(R.id.data);
            viewHolder.bg = convertView.findViewById(R.id.bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Padding entries with an empty date get no text and a white background.
        if (TextUtils.isEmpty(dateEntity.date)) {
            viewHolder.data.setText("");
            viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        } else {
            if (dateEntity.isToday) {
                // The today mark replaces the day number only when the language is zh; other
                // languages still show the number.
                if (Locale.getDefault().getLanguage().equals("zh")) {
                    viewHolder.data.setText("今");
                } else {
                    viewHolder.data.setText(dateEntity.day);
                }
            } else {
                viewHolder.data.setText(dateEntity.day);
            }
            // Styling in this block is a first pass; the selectedPosition block below runs
            // afterwards and sets the final colours for any cell with a date.
            if (this.dateString.equals(dateEntity.date)) {
                if(dateEntity.isToday){
                    viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    viewHolder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }else{
                    viewHolder.bg.setBackgroundResource(R.drawable.select_calendar_bg);
                    viewHolder.data.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }
            } else if (dateEntity.isToday) {
                viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            }else{
                viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }
        // The selection is drawn only on cells with a date, so selecting a padding position
        // changes nothing visible.
        if (selectedPosition == position) {
            if (!TextUtils.isEmpty(dateEntity.date)) {
                viewHolder.bg.setBackgroundResource(R.drawable.select_calendar_bg);
                viewHolder.data.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            // Concatenating with "" turns a null date into the text "null". The check below skips
            // that, so compareNowYMD only receives a non-empty date.
            String date = "" + dateEntity.date;
            if(!date.isEmpty() && !date.equals("null")){
                if (TimeUtil.compareNowYMD(dateEntity.date)) {
                    // Clearing the background first removes any selection drawable left on a
                    // recycled cell before the white colour is applied.
                    viewHolder.bg.setBackground(null);
                    viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    // When compareNowYMD returns true, the day text is light grey; otherwise it is
                    // black.
                    viewHolder.data.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    viewHolder.bg.setBackground(null);
                    viewHolder.bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    viewHolder.data.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        }
        return convertView;
    }
    /**
     * Holds the cell's text and background views, so recycled cells skip findViewById.
     */
    public class ViewHolder{
        TextView data;
        View bg;
    }


}
