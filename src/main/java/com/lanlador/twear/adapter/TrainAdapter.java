/*
 * Binds each StepModel of the day's list to an item_train row showing start time, minutes,
 * calories and, unless is118Config is set, steps, with unit words taken from string resources. The
 * flag is fixed at construction; setItemList swaps the whole list and redraws.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;

import java.util.List;

/**
 * The day's training records: start time, minutes, calories and, except for the "118" records
 * (app config character 21), steps.
 */
public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.ViewHolder> {

    private List<StepModel> itemList;
    /**
     * Fixed for the adapter's life; showing rows under the other configuration needs a new
     * adapter.
     */
    private final boolean is118Config;

    public TrainAdapter(List<StepModel> itemList, boolean is118Config) {
        this.itemList = itemList;
        this.is118Config = is118Config;
    }

    public void setItemList(List<StepModel> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StepModel model = itemList.get(position);
        Context context = holder.itemView.getContext();
        // A value shorter than 16 characters, or null, is shown as it is rather than cut.
        String date = model.getStepDate();
        // stepDate is "yyyy-MM-dd HH:mm:ss"; the row shows HH:mm.
        holder.tvTime.setText(date != null && date.length() >= 16 ? date.substring(11, 16) : date);
        // Each number and its unit are joined with one space, so 30 minutes shows as 30 followed
        // by the minute unit string.
        holder.tvDuration.setText(model.getStepTime() + " " + context.getString(R.string.unit_min));
        holder.tvCalorie.setText(model.getStepCalorie() + " " + context.getString(R.string.hint_unit_ka));
        if (is118Config) {
            // With the flag on, the step view is GONE, so it takes no room and its text is never
            // set.
            holder.tvStep.setVisibility(View.GONE);
        } else {
            holder.tvStep.setVisibility(View.VISIBLE);
            // Steps follow the same number, space and unit pattern as minutes and calories.
            holder.tvStep.setText(model.getStepNum() + " " + context.getString(R.string.hint_unit_step));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvDuration;
        TextView tvCalorie;
        TextView tvStep;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_train_time);
            tvDuration = itemView.findViewById(R.id.tv_train_duration);
            tvCalorie = itemView.findViewById(R.id.tv_train_calorie);
            tvStep = itemView.findViewById(R.id.tv_train_step);
        }
    }
}
