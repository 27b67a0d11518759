/*
 * Builds and shows a month-grid date picker as soon as it is constructed. init() inflates the
 * layout into an AlertDialog and defaults an empty date to today. It fills a DateMonthAdapter from
 * DialogDataUtils.getMonth(date) and selects the cell that DialogDataUtils.getSelectPosition()
 * reports. The public field date is shared state: the previous and next arrows shift it by one
 * month and rebuild the grid. A tap on a valid day stores that day in date, passes it to the
 * DateSelectCallBack and closes the dialog.
 */
package com.lanlador.twear.view.cholesterol.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.cholesterol.interf.DateSelectCallBack;

public class CustomCalendarDialog {
    private Context mContext;
    private View conentView;
    private GridView gridView;
    private ImageView frontMonthTv;
    private ImageView nextMonthTv;
    private TextView currentDateTv;
    /**
     * Current working date in yyyy-MM-dd form; every listener reads and rewrites it, so it always
     * names the month on display.
     */
    public String date;
    private DateMonthAdapter adapter;
    private DateSelectCallBack mDateSelectCallBack;

    public CustomCalendarDialog(Context mContext, String dateStr, DateSelectCallBack mDateSelectCallBack) {
        this.mContext = mContext;
        this.date = dateStr;
        this.mDateSelectCallBack = mDateSelectCallBack;
        init();
    }

    /**
     * Each call builds and shows a new dialog; the constructor already calls it once.
     */
    public void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_calendar_selector, null);
        gridView = conentView.findViewById(R.id.list);
        frontMonthTv = conentView.findViewById(R.id.front_month);
        nextMonthTv = conentView.findViewById(R.id.next_month);
        currentDateTv = conentView.findViewById(R.id.now_month);
        AlertDialog dialog = builder.create();
        // show() runs before setContentView, so AlertDialog installs its own layout first and
        // conentView then replaces it.
        dialog.show();
        dialog.getWindow().setContentView(conentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background plus 50 px padding on the decor view leaves a clear margin
        // around the calendar card.
        dialog.getWindow().getDecorView().setPadding(50, 50, 50, 50);
        // A null or empty date falls back to today, so the formatting and month lookups below
        // always get a parseable string.
        if (TextUtils.isEmpty(date)) {
            date = DialogDataUtils.getCurrDate("yyyy-MM-dd");
        }
        // The next-month arrow is visible only while DialogDataUtils.isCurrentMonth(date) is true;
        // the same check repeats after every change to date.
        if (!DialogDataUtils.isCurrentMonth(date)) {
            nextMonthTv.setVisibility(View.GONE);
        } else {
            nextMonthTv.setVisibility(View.VISIBLE);
        }
        Log.d("点击弹出时的日期======", date);

        // The date is cut to year-month and split on '-', so dateStr[0] is the year and dateStr[1]
        // the month, each followed by its localized suffix.
        String headDateStr = DialogDataUtils.formatDate(date, "yyyy-MM");
        String[] dateStr = headDateStr.split("-");
        String currentValue = dateStr[0] + mContext.getString(R.string.hint_year) + dateStr[1] + mContext.getString(R.string.hint_month);
        currentDateTv.setText(currentValue);
        adapter = new DateMonthAdapter(mContext);
        // getSelectPosition() is read after getMonth() has been called for the same date, and this
        // pass and both arrow handlers keep that order.
        adapter.setData(DialogDataUtils.getMonth(date));
        gridView.setAdapter(adapter);
        // dateString must be set before the grid lays out its cells, because getView calls equals
        // on it.
        adapter.setDateString(date);
        adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
        //选中日期事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells with no date are ignored, and so are days for which compareNowYMD
                // returns true, which the adapter greys out.
                if (!TimeUtil.compareNowYMD(adapter.getItem(position).date) && !TextUtils.isEmpty(adapter.getItem(position).date)) {
                    adapter.setSelectedPosition(position);
                    // The header goes back to the text built when the dialog opened, with the
                    // hint_year/hint_month suffixes.
                    currentDateTv.setText(currentValue);
                    date = adapter.getItem(position).date;
                    Log.d("选中的日期=========================", date);
                    // The callback receives the new date before cancel() closes the dialog.
                    mDateSelectCallBack.result(date);
                    if (!DialogDataUtils.isCurrentMonth(date)) {
                        nextMonthTv.setVisibility(View.GONE);
                    } else {
                        nextMonthTv.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
            }
        });
        //前一个月
        frontMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date moves back one month, then the grid data, comparison date, header and
                // selected cell are all rebuilt for that month.
                date = DialogDataUtils.getSomeMonthDay(date, -1);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String headDate = DialogDataUtils.formatDate(date, "yyyy-MM");
                String[] headDateStr = headDate.split("-");
                String headDateTime = headDateStr[0] + mContext.getString(R.string.hint_title_year) + headDateStr[1] + mContext.getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(headDateTime);
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    nextMonthTv.setVisibility(View.GONE);
                } else {
                    nextMonthTv.setVisibility(View.VISIBLE);
                }
            }
        });
        //下一个月
        nextMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rebuild as the previous-month handler, one month forward.
                date = DialogDataUtils.getSomeMonthDay(date, 1);
                adapter.setData(DialogDataUtils.getMonth(date));
                adapter.setDateString(date);
                String headDate = DialogDataUtils.formatDate(date, "yyyy-MM");
                String[] headDateStr = headDate.split("-");
                String headDateTime = headDateStr[0] + mContext.getString(R.string.hint_title_year) + headDateStr[1] + mContext.getString(R.string.hint_title_month);
                adapter.setSelectedPosition(DialogDataUtils.getSelectPosition());
                currentDateTv.setText(headDateTime);
                if (!DialogDataUtils.isCurrentMonth(date)) {
                    nextMonthTv.setVisibility(View.GONE);
                } else {
                    nextMonthTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
