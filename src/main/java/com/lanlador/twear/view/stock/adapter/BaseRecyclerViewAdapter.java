/*
 * Base list adapter in which every row inflates the same layout into a RecyclerViewHolder.
 * Subclasses fill each row in onBindData, which also receives the adapter-wide type. setList swaps
 * both the list and the type, then redraws all rows. Row taps go to an optional listener along
 * with the row's current position.
 */
package com.lanlador.twear.view.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter inflating one row layout; type (e.g. the colour scheme) is handed to each bind.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * Must not be null, since getItemCount and binding read it directly.
     */
    private List<T> list;
    private int type;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> list, int layoutId, int type) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.type = type;
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T model, int position, int type);

    public void setList(List<T> list, int type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // The position is read at click time rather than captured, so a row that moved since
        // binding reports its new index. During changes it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBindData(holder, list.get(position), position, type);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
