/*
 * Shows AllStockModel entries as stock_add_item_layout rows with name, jys and code, and turns a
 * tap on a row into an OnItemClickListener callback carrying that row's position.
 * onCreateViewHolder inflates a row, and the inner ViewHolder looks up its views once.
 * onBindViewHolder then passes the item and its position to bind. The list is held by reference,
 * so the item count follows it, but changes to it show only after the caller notifies the adapter.
 */
package com.lanlador.twear.view.stock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.view.stock.bean.AllStockModel;

import java.util.List;

public class StockAddAdapter extends RecyclerView.Adapter<StockAddAdapter.ViewHolder> {

    private OnItemClickListener listener;
    private Context context;
    List<AllStockModel> list;

    public StockAddAdapter(Context context, List<AllStockModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.stock_add_item_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvJys;
        TextView tvCode;
        RelativeLayout rlItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_stock_add_item_name);
            tvJys=itemView.findViewById(R.id.tv_stock_add_item_jys);
            tvCode=itemView.findViewById(R.id.tv_stock_add_item_code);
            rlItem=itemView.findViewById(R.id.rl_stock_add_item);
        }

        public void bind(AllStockModel allStockModel, int position) {
            tvName.setText(allStockModel.getName());
            tvJys.setText(allStockModel.getJys());
            tvCode.setText(allStockModel.getCode());
            // Each bind replaces the old listener with a new one. It captures position at bind
            // time but reads the listener field at click time, so a listener set after binding
            // still receives taps.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("listener=",listener+"");
                    // Without a listener the tap is only logged.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }


}
