/*
 * Binds each NewClockModel of a shared list to an item_clock row: the time and label as given, the
 * repeat days turned from a bit mask into weekday labels, and an on or off icon. Taps on a row and
 * on its icon are passed on by adapter position to one ItemClickListener, which does the actual
 * editing or toggling. The adapter keeps no state beyond the list reference and the weekday labels
 * it loads once in the constructor.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.NewClockModel;

import java.util.List;

/**
 * Alarm list: time, label, repeat days and an on/off switch per clock.
 */
public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ViewHolder> {

    /**
     * Held by reference, so the owner changes it and then notifies the adapter.
     */
    private final List<NewClockModel> clockList;
    private final Context mContext;
    /** Weekday labels, Monday first: bit i of a clock's cycle selects weeks.get(i). */
    private final List<String> weeks;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);

        void onSwitchClick(int position);
    }

    public ClockAdapter(List<NewClockModel> clockList, Context context) {
        this.clockList = clockList;
        this.mContext = context;
        // Loaded once, so the labels stay fixed for the adapter's lifetime.
        weeks = TimeUtil.getWeek(TimeUtil.getWeekToDay(0), context);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NewClockModel clock = clockList.get(position);
        holder.tvTime.setText(clock.getTime());
        holder.tvLabel.setText(clock.getClockLabel());
        holder.tvCycle.setText(getCycleText(clock.getAlarmCycle()));
        // Set on every bind because holders are recycled; a row reused from a clock that was on
        // would otherwise keep its icon.
        holder.ivSwitch.setImageResource(clock.isClockOnOFF() ? R.mipmap.ic_on : R.mipmap.ic_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the index reported is the row's
                    // current one even if items moved after binding.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSwitchClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Walks only as many bits as there are labels. Cycle 5 (binary 101) sets bits 0 and 2, giving
     * the first and third labels joined by one space; higher bits are ignored.
     */
    private String getCycleText(int cycle) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < weeks.size(); i++) {
            if ((cycle & (1 << i)) != 0) {
                builder.append(weeks.get(i)).append(' ');
            }
        }
        // trim drops the space appended after the last label; a cycle of 0 yields no text and
        // shows the not-repeat hint instead.
        return builder.length() == 0 ? mContext.getString(R.string.hint_not_repeat) : builder.toString().trim();
    }

    @Override
    public int getItemCount() {
        return clockList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvLabel;
        TextView tvCycle;
        ImageView ivSwitch;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_clock_time);
            tvLabel = itemView.findViewById(R.id.tv_clock_label);
            tvCycle = itemView.findViewById(R.id.tv_clock_cycle);
            ivSwitch = itemView.findViewById(R.id.iv_clock_switch);
        }
    }
}
