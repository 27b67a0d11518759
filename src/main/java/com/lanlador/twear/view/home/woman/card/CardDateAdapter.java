/*
 * Builds the cells of a calendar grid from a list of DateEntity items and colours each cell's
 * CustomRoundRectView by the cycle stage of its date. For each dated cell, getView asks getStage
 * for the stage. getStage reads the saved start date, cycle length and day count through SPUtil,
 * and getDateDiff, helped by getLastMenstrualDay, turns the gap between the two dates into whole
 * days. Left and right bars are made transparent at week ends and at the list's end, so bars run
 * between the cells of one week but not past its ends. The emptyCount field is shared between
 * getView calls.
 */
package com.lanlador.twear.view.home.woman.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.vitalityrainbow.custom.BaseAdapter;
import com.lanlador.twear.view.vitalityrainbow.custom.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CardDateAdapter extends BaseAdapter<DateEntity> {
    private String dateString;
    /**
     * Written only by the empty-date branch of getView and read by the check after it. A dated
     * cell reads whatever count the last bound empty cell left, which has no lasting effect
     * because every stage branch sets the colours again.
     */
    private int emptyCount = 0;

    public CardDateAdapter(Context context) {
        super(context);
    }


    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    @Override
    public void setData(ArrayList<DateEntity> data) {
        super.setData(data);
    }



    private int selectedPosition = -1;

    /**
     * Stores the position and calls notifyDataSetChanged, so every visible cell is bound again
     * through getView.
     */
    public void setSelectedPosition(int resPosition) {
        selectedPosition = resPosition;
        notifyDataSetChanged();
    }

    /**
     * Cached on the row with setTag, so a recycled convertView reuses both child views without
     * another findViewById.
     */
    public class ViewHolder {
        CustomRoundRectView crrv_bg;
        TextView textToday;
        // 今字
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateEntity bean = this.getData().get(position);
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_woman_card_date, null);
            holder.crrv_bg = (CustomRoundRectView) view.findViewById(R.id.crrv_bg);
            holder.textToday = (TextView) view.findViewById(R.id.tv_today_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // For an empty-date cell this is the number of empty-date cells up to and including this
        // position.
        if (TextUtils.isEmpty(bean.date)) {
            emptyCount = 0;
            for (int i = 0; i <= position; i++) {
                if (TextUtils.isEmpty(this.getData().get(i).date)) {
                    emptyCount++;
                }
            }
            // A recycled view may still carry a dated cell's state, so the today flag, colours and
            // label visibility are all reset here.
            holder.crrv_bg.setToday(false);
            holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"));
            holder.textToday.setVisibility(View.GONE);
        }

        Log.d("CardDateAdapter===","date="+bean.date+",weekNum="+bean.weekNum+",emptyCount="+emptyCount+",isToday="+ bean.isToday);
        // Only the first empty cell gets a transparent left bar (third setbgColor argument). For
        // example, items [empty, empty, date] give counts 1 and 2, so only position 0 loses its
        // left bar.
        if (emptyCount == 1) {
            holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#00000000"));
        }

        if (!TextUtils.isEmpty(bean.date)) {
            // getStage yields only 0, 1 or 2, so exactly one of the three blocks below runs; each
            // applies the same edge rules with its own circle colour.
            int timeControl = getStage(bean.date);
            //0正常， 1，排卵期，   2,经期
            if (timeControl == 0) {

                if (bean.isToday) {
                    holder.crrv_bg.setToday(true);
                } else {
                    holder.crrv_bg.setToday(false);
                }
                // Arguments are circle, right bar and left bar colours. The checks below override
                // this default in order, so the last matching one wins.
                holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2")); // 普通日期 正常
                // A weekNum 1 day hides its left bar and a weekNum 7 day its right bar.
                if (bean.weekNum == 1) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#00000000")); // 伸缩 星期1
                }
                if (bean.weekNum == 7) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2")); // 伸缩 星期7
                }
                // The list's last item also hides its right bar; if it is weekNum 1 as well, both
                // bars go and only the circle shows.
                if (position == this.getData().size() - 1 && bean.weekNum == 1) { // 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#00000000"), Color.parseColor("#00000000"));
                }
                if (position == this.getData().size() - 1 && bean.weekNum != 1) {// 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#F2F2F2"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2"));
                }


            }

            if (timeControl == 1) {
                holder.crrv_bg.setbgColor(Color.parseColor("#70B6FA"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2")); // 排卵期
                if (bean.isToday) {
                    holder.crrv_bg.setToday(true);
                } else {
                    holder.crrv_bg.setToday(false);
                }
                if (bean.weekNum == 1) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#70B6FA"), Color.parseColor("#F2F2F2"), Color.parseColor("#00000000")); // 伸缩 星期1
                }
                if (bean.weekNum == 7) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#70B6FA"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2")); // 伸缩 星期7
                }
                if (position == this.getData().size() - 1 && bean.weekNum == 1) { // 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#70B6FA"), Color.parseColor("#00000000"), Color.parseColor("#00000000"));

                }
                if (position == this.getData().size() - 1 && bean.weekNum != 1) {// 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#70B6FA"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2"));
                }


            }

            if (timeControl == 2) {
                // 经期
                holder.crrv_bg.setbgColor(Color.parseColor("#FCA0B1"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"));
                if (bean.isToday) {
                    holder.crrv_bg.setToday(true);
                } else {
                    holder.crrv_bg.setToday(false);
                }
                if (bean.weekNum == 1) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#FCA0B1"), Color.parseColor("#F2F2F2"), Color.parseColor("#00000000")); // 伸缩 星期1
                }
                if (bean.weekNum == 7) {
                    holder.crrv_bg.setbgColor(Color.parseColor("#FCA0B1"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2")); // 伸缩 星期7
                }
                if (position == this.getData().size() - 1 && bean.weekNum == 1) { // 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#FCA0B1"), Color.parseColor("#00000000"), Color.parseColor("#00000000"));
                }
                if (position == this.getData().size() - 1 && bean.weekNum != 1) {// 最后一个日期
                    holder.crrv_bg.setbgColor(Color.parseColor("#FCA0B1"), Color.parseColor("#00000000"), Color.parseColor("#F2F2F2"));
                }

            }
            // Only a today cell shows the label: a fixed character under a Chinese default locale,
            // otherwise bean.day. Other dated cells hide it, clearing a label left on a recycled
            // view.
            if (bean.isToday == true) {
                String language = Locale.getDefault().getLanguage();

                holder.textToday.setVisibility(View.VISIBLE);
                if (language.equals("zh")) {
                    holder.textToday.setText("今");
                } else {
                    holder.textToday.setText(bean.day);
                }
            } else {
                holder.textToday.setVisibility(View.GONE);
            }
        }
        return view;
    }

    //排卵期 经期 正常期
    //传入最新一笔经期字符串    传入当前选中的时间字符串
    //计算0  1   2
    public int getStage(String dateString) {
        // Missing preferences fall back to today, 28 and 5. The casts need the values stored as a
        // String and Integers.
        String lastMenstrualDateString = (String) SPUtil.get(mContext, "data_menstrual_last", TimeUtil.getNowYMD());
        int menstrualPeroid = (int) SPUtil.get(mContext, "data_menstrual_peroid", 28);
        int menstrualDays = (int) SPUtil.get(mContext, "data_menstrual_day", 5);
        int diffDays = getDateDiff(dateString, lastMenstrualDateString, menstrualPeroid); // diffDays  距离 最近一次经期的时间差
        int diffRemainder = diffDays % menstrualPeroid;
        int stage = 0;//0正常， 1，排卵期， 2,经期
        if (diffRemainder >= 0 && diffRemainder < menstrualDays) {
            stage = 2;
        } else if (diffRemainder >= menstrualPeroid - 19 && diffRemainder < menstrualPeroid - 9) {
            stage = 1;
        }
        Log.d("woman", "=============================lastMenstrualDay="+lastMenstrualDateString+",menstrualPeroid="+menstrualPeroid+",menstrualDays="+menstrualDays);
        Log.d("woman", "=============================curDate="+dateString+",diffRemainder="+diffRemainder+",stage="+stage);
        return stage;
    }

    /*
    dateString 是选定的当前时间
    lastMenstrualDateString  记录的最近一次经期
    getLastMenstrualDay 前一个周期的经期
    menstrualPeroid  月经周期
     */


    public int getDateDiff(String dateString, String lastMenstrualDateString, int menstrualPeroid) {
        // Steps the start back by whole cycles while it is after the chosen date, then returns the
        // absolute gap in whole days. For example, with cycle 28 and a date 30 days before the
        // start, one step leaves the start 2 days late and a second makes it 26 days early, so 26
        // is returned. A parse failure leaves the gap at 0 and returns 0.
        Date curDate = null;
        Date today = null; // 日期1
        Date twoDays = null; // 日期2
        long sss = 0;
        // In UTC every day is exactly 24 hours, so the division below gives whole days without
        // daylight-saving drift.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            curDate = sdf.parse(dateString);
            // The loop below runs only for a positive cycle length; otherwise the raw distance to
            // the saved start is used.
            today = sdf.parse(lastMenstrualDateString);
            // 选定日期早于记录的经期时，改用前一个周期的经期
            while (menstrualPeroid > 0 && curDate.compareTo(today) < 0) {
                // This steps back whole cycles until the start is on or before the date.
                today = sdf.parse(getLastMenstrualDay(sdf.format(today), menstrualPeroid));
            }
            sss = Math.abs(today.getTime() - curDate.getTime());
            return (int) (sss / (1000 * 60 * 60 * 24));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) sss;


    }

    /**
     * Subtracts one cycle with a Calendar in the default time zone and returns yyyy-MM-dd. If
     * parsing fails, the Calendar keeps the current time, so today's date is returned.
     */
    public String getLastMenstrualDay(String lastMenstrualDateString, int menstrualPeroid) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(df.parse(lastMenstrualDateString));
            cal.add(Calendar.DATE, -menstrualPeroid);// 上一个周期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return df2.format(cal.getTime());
    }


}
