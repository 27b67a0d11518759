/*
 * Shows a month calendar in an AlertDialog as soon as it is constructed and reports a tapped day
 * through DateSelectCallBack. The date field anchors the shown month and starts from the caller's
 * value or today. The two arrows move it by one month with DialogDataUtils and rebuild the grid
 * and the year-month header. A valid tap stores the tapped day in it, calls the callback and
 * cancels the dialog. The next-month arrow is visible only while DialogDataUtils.isCurrentMonth
 * returns true for date, and this is checked again after every change.
 */
package com.lanlador.twear.view.vitalityrainbow.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.vitalityrainbow.interf.DateSelectCallBack;

public class CustomCalendarDialog {
    private View conentView;
    private Context mContext;
    private ImageView frontMonthTv ;
    private ImageView nextMonthTv;
    private  TextView currentDateTv;
    private GridView gridView;
    private DateMonthAdapter adapter;
    /**
     * Expected in yyyy-MM-dd form, the pattern used when it is filled with today. Both arrows
     * overwrite it, so it tracks the shown month as well as the last pick.
     */
    public String date;//这里记录着点击选中的日期
    private DateSelectCallBack mDateSelectCallBack;

    /**
     * Constructing the object shows the dialog; there is no separate show call. The callback must
     * be non-null because a valid tap calls it directly.
     */
    public CustomCalendarDialog(Context context, String date, DateSelectCallBack mDateSelectCallBack) {
        mContext = context;
        this.date=date;
        this.mDateSelectCallBack = mDateSelectCallBack;
        init();
    }

    public void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_calendar_selector, null);
        gridView = conentView.findViewById(R.id.list);
        frontMonthTv = conentView.findViewById(R.id.front_month);
        nextMonthTv = conentView.findViewById(R.id.next_month);
        currentDateTv = conentView.findViewById(R.id.now_month);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The custom layout replaces the window content only after show, because showing an
        // AlertDialog installs its own content and would cover a layout set earlier.
        dialog.getWindow().setContentView(conentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置dialog在界面中的显示位置
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Padding is in pixels, not density units, so the margin around the dialog looks smaller
        // on denser screens.
        dialog.getWindow().getDecorView().setPadding(50, 50, 50, 50);
       //初始化数据
        if(TextUtils.isEmpty(date)){
            date=DialogDataUtils.getCurrDate("yyyy-MM-dd");
        }
        if(!DialogDataUtils.isCurrentMonth(date)){
            nextMonthTv.setVisibility(View.GONE);
        }else {
            nextMonthTv.setVisibility(View.VISIBLE);
        }

        Log.d("点击弹出时的日期====",date);
        // The header is built by formatting date as yyyy-MM, splitting on the dash and appending
        // the localized year and month words to each part; the month keeps its leading zero.
        String month=DialogDataUtils.formatDate(date,"yyyy-MM");
        String [] strs=month.split("-");
        String currentValue=strs[0]+ mContext.getString(R.string.hint_title_year)+strs[1]+ mContext.getString(R.string.hint_title_month);
        currentDateTv.setText(currentValue);

        adapter=new DateMonthAdapter(mContext);
        // Data, date string and selected position are set in this order here and again in both
        // arrow handlers, so every month change refreshes the grid the same way.
        adapter.setData(DialogDataUtils.getMonth(date));
        gridView.setAdapter(adapter);
        adapter.setDateString(date);
        adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DateEntity dateEntity=adapter.getItem(position);
                String date=dateEntity.date;
                // Cells with no date, and cells for which TimeUtil.compareNowYMD returns true,
                // ignore the tap and leave the dialog open.
                if(!TextUtils.isEmpty(date)&& !TimeUtil.compareNowYMD(date)){
                    adapter.setSelectedPosition(position);
                    currentDateTv.setText(currentValue);
                    //使用接口改变日期
                    date=adapter.getItem(position).date;
                    // Qualified because the local date shadows the field.
                    CustomCalendarDialog.this.date=date;
                    Log.d("选中的日期=======",date);
                    mDateSelectCallBack.result(date);
                    if(!DialogDataUtils.isCurrentMonth(date)){
                        nextMonthTv.setVisibility(View.GONE);
                    }else {
                        nextMonthTv.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
            }
        });

        //退一个月
        frontMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back a month only redraws the grid; nothing reaches the callback until a
                // day is tapped.
                date = DialogDataUtils.getSomeMonthDay(date, -1);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String month=DialogDataUtils.formatDate(date,"yyyy-MM");;
                String [] strs=month.split("-");
                String currentValue=strs[0]+ mContext.getString(R.string.hint_title_year)+strs[1]+ mContext.getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(currentValue);

                if(!DialogDataUtils.isCurrentMonth(date)){
                    nextMonthTv.setVisibility(View.GONE);
                }else {
                    nextMonthTv.setVisibility(View.VISIBLE);
                }
            }
        });
        //进一个月
        nextMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same refresh as the back arrow, one month forward.
                date = DialogDataUtils.getSomeMonthDay(date, 1);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String month=DialogDataUtils.formatDate(date,"yyyy-MM");;
                String [] strs=month.split("-");
                String currentValue=strs[0]+ mContext.getString(R.string.hint_title_year)+strs[1]+ mContext.getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(currentValue);
                if(!DialogDataUtils.isCurrentMonth(date)){
                    nextMonthTv.setVisibility(View.GONE);
                }else {
                    nextMonthTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }



}
