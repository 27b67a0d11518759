/*
 * Renders one grid cell per DateWeekBean, drawing three progress values in a CustomHalfRing and
 * marking the cell at curPoint as selected. Data comes from the constructor or setListData, and
 * getItemId uses the position. On each getView call, three targets are read through SPUtil. The
 * bean's amounts are divided by those targets, and the results are rounded and passed to the ring.
 * The cell background, text colour and ring visibility depend on curPoint and on
 * TimeUtil.compareNowYMD for the item's date.
 */
package com.lanlador.twear.view.vitalityrainbow.vrdateselect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomHalfRing;

import java.util.ArrayList;
import java.util.List;

public class DateWeekAdapter extends BaseAdapter {
    protected Context context;
    private List<DateWeekBean> list = new ArrayList<>();
    /**
     * Index of the highlighted cell. It is 0 until setPoint is called, and getView compares it
     * with each position.
     */
    private int curPoint = 0;

    public DateWeekAdapter(Context context, List<DateWeekBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListData(List<DateWeekBean> list) {
        this.list = list;
    }

    /**
     * Only stores the index, so a cell changes only on its next getView call.
     */
    public void setPoint(int curPoint) {
        this.curPoint = curPoint;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A null view is inflated and its child views are cached in a holder set as the tag.
        // Recycled views reuse that tag instead of calling findViewById again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_vr_gv_date, null);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_vr_date);
            holder.rlDate = (RelativeLayout) view.findViewById(R.id.rl_vr_date);
            holder.rlDefault = (RelativeLayout) view.findViewById(R.id.rl_vr_default_img);
            holder.chrComplete = (CustomHalfRing) view.findViewById(R.id.hcp_vr_complete);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        //获取目标数量
        int targetWear = (Integer) SPUtil.get(context, "data_setting_target_exercise_time", 30); //佩戴目标

        int targetSport = (Integer) SPUtil.get(context, "data_setting_target_sport_time", 12); //运动目标

        int targetHeat = (Integer) SPUtil.get(context, "data_setting_target_heat", 500); //热量目标

        DateWeekBean dateWeekBean = list.get(position);

        float perSportItem = 0.0f; //运动时间比例
        float perWearItem = 0.0f; //佩戴进度比例
        float perEnergyItem = 0.0f; //热量进度比例


        // Each ratio is the amount divided by its target, rounded to two decimals. For example,
        // hourCount 5 with target 12 gives 0.4166, Math.round(41.66) gives 42, so the ratio is
        // 0.42 and the ring gets 42.
        perSportItem = (float) dateWeekBean.getHourCount()/targetSport;
        perSportItem = Math.round(perSportItem*100)/(float)100;
        perWearItem = (float)dateWeekBean.getExerciseTimeLength()/targetWear;
        perWearItem = Math.round(perWearItem*100)/(float)100;

        perEnergyItem = dateWeekBean.getHeat()/targetHeat;
        perEnergyItem = Math.round(perEnergyItem*100)/(float)100;
        // Ratios under 0.005 round to 0, so a day with almost no activity also gets the dimmed
        // ring.
        if(perSportItem == 0 && perWearItem == 0 && perEnergyItem == 0){
            holder.chrComplete.setAlpha(0.5f);
        } else {
            holder.chrComplete.setAlpha(1);
        }
        holder.chrComplete.setProgress(perSportItem*100, perWearItem*100, perEnergyItem*100);

        // The highlight uses the background image with white text, and every other cell has its
        // background cleared.
        if (curPoint == position) {

            holder.rlDate.setBackgroundResource(R.mipmap.vitality_rainbow_selected_date_bg);
            holder.tvDate.setTextColor(Color.WHITE);
        } else {

            holder.rlDate.setBackground(null);
            holder.tvDate.setTextColor(Color.BLACK);
        }
        String curDate = TimeUtil.getCurrentDate();
        boolean state = TimeUtil.compareNowYMD(list.get(position).getDate());
        int day = Integer.valueOf(curDate.split("-")[2]);
        day = list.get(position).getDay();
        // When compareNowYMD is true for this date, the default image replaces the ring.
        if(state) {
            holder.rlDefault.setVisibility(View.VISIBLE);
            holder.chrComplete.setVisibility(View.GONE);
        } else {
            holder.rlDefault.setVisibility(View.GONE);
            holder.chrComplete.setVisibility(View.VISIBLE);
        }
        // This runs after the selection colours, so the grey text overrides white even on the
        // selected cell.
        if(TimeUtil.compareNowYMD(list.get(position).getDate())){
            holder.tvDate.setTextColor(Color.parseColor("#cccccc"));
        }
        holder.tvDate.setText(day+"");
        return view;
    }
    class ViewHolder {
        TextView tvDate;
        RelativeLayout rlDate;
        RelativeLayout rlDefault;
        CustomHalfRing chrComplete;
    }
}
