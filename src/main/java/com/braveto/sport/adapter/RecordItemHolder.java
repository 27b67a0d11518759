/*
 * Fills one sport record row of the expandable list from a SportStepModel. Calories, distance and
 * unit are set through TimeUtil with the stored context, the update time becomes a month/day date,
 * and the sport mode picks the icon. The context comes from the adapter that creates the holder.
 */
package com.braveto.sport.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.sport.R;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;
import com.braveto.sport.widget.expandablerecyclerview.viewholders.ChildViewHolder;

import java.text.DecimalFormat;
import java.util.Calendar;

public class RecordItemHolder extends ChildViewHolder {

    private TextView tvDistance, tvWasteTime, tvWasteCalorie, tvDate, tvKm;
    private ImageView ivMode;
    private Context mContext;
    private DecimalFormat df = new DecimalFormat("0.00");

    public RecordItemHolder(View itemView, Context context) {
        super(itemView);
        tvDistance = itemView.findViewById(R.id.tv_distance);
        tvWasteTime = itemView.findViewById(R.id.tv_waste_time);
        tvWasteCalorie = itemView.findViewById(R.id.tv_waste_calorie);
        tvDate = itemView.findViewById(R.id.tv_date);
        ivMode = itemView.findViewById(R.id.iv_mode);
        tvKm = itemView.findViewById(R.id.tv_km);
        mContext = context;
    }

    public void setItemName(SportStepModel model) {
        int distance = model.getStepMileage();
        tvWasteCalorie.setText(String.valueOf(model.getStepCalorie()));
        // Distance is passed as the raw stored mileage, and TimeUtil.miToKm converts and formats
        // it; the unit label beside it comes from TimeUtil.getUnit.
        tvDistance.setText(TimeUtil.miToKm(distance, mContext));
        tvKm.setText(TimeUtil.getUnit(mContext));

        long date = model.getUpdateDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar.MONTH counts from zero, hence the +1. An update on the 15th of March gives
        // MONTH 2 and prints 3/15, with no leading zeros.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(month + 1).append("/").append(day);
        tvDate.setText(sb.toString());
        // The run time is shown as stored, with no formatting here.
        tvWasteTime.setText(model.getRunTime());
        // A mode outside these five cases sets no image, so a recycled row keeps whatever icon it
        // showed before.
        switch (model.getSportMode()) {
            case Constants.RUN_MODE:
                ivMode.setImageResource(R.mipmap.sport_record_run);
                break;
            case Constants.STEP_MODE:
                ivMode.setImageResource(R.mipmap.sport_record_run);
                break;
            case Constants.BIKE_MODE:
                ivMode.setImageResource(R.mipmap.sport_record_bike);
                break;
            case Constants.WALK_MODE:
                ivMode.setImageResource(R.mipmap.sport_record_walk);
                break;
            case Constants.CLIMB_MODE:
                ivMode.setImageResource(R.mipmap.sport_record_climb);
                break;
        }
    }
}
