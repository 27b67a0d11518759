/*
 * Binds a list of SportRecordDetailsBean values to RecyclerView rows, each showing an icon, a
 * title, a value and a unit. The adapter keeps the list reference it is given, so callers that
 * change that list must notify the adapter themselves.
 */
package com.braveto.sport.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braveto.sport.R;
import com.braveto.sport.bean.SportRecordDetailsBean;

import java.util.List;

public class SportRecordDetailsAdapter extends RecyclerView.Adapter<SportRecordDetailsAdapter.MyViewHolder> {

    private List<SportRecordDetailsBean> list;
    private Context mContext;

    public SportRecordDetailsAdapter(List<SportRecordDetailsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_record_details_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // One row per list entry; getItemCount reads the same list, so positions stay in range as
        // long as changes are notified.
        holder.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        TextView tvTitle;
        TextView tvValue;
        TextView tvUnit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_sport_record_details_image);
            tvTitle = itemView.findViewById(R.id.iv_sport_record_details_title);
            tvValue = itemView.findViewById(R.id.iv_sport_record_details_value);
            tvUnit = itemView.findViewById(R.id.iv_sport_record_details_unit);
        }

        public void bindData(SportRecordDetailsBean bean, int position) {
            // getImgId must return a valid drawable resource id, since setImageResource resolves
            // it directly.
            ivImg.setImageResource(bean.getImgId());
            tvTitle.setText(bean.getTitle());
            tvValue.setText(bean.getValue());
            tvUnit.setText(bean.getUnit());
        }
    }

}
