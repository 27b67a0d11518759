/*
 * Base adapter that inflates rows into RBaseViewHolder and splits binding in two: onBindCommonView
 * always runs first, then onBindNormalView when model is 0, or onBindModelView otherwise. setModel
 * and resetData both redraw every row, so switching mode or data needs no further notify call.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.ui.RBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with a display model: 0 is the normal list, any other value a choosing
 * mode the subclass draws in onBindModelView. Every row first goes through onBindCommonView.
 */
public abstract class RModelAdapter<T> extends RecyclerView.Adapter<RBaseViewHolder> {

    protected Context mContext;
    protected List<T> mAllDatas;
    /**
     * Starts at 0, so a new adapter shows the normal list until setModel is called.
     */
    private int model;

    public RModelAdapter(Context context) {
        // Uses an empty list, owned by the adapter until resetData swaps in another.
        this(context, new ArrayList<T>());
    }

    public RModelAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mAllDatas = datas;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
        notifyDataSetChanged();
    }

    public void resetData(List<T> datas) {
        this.mAllDatas = datas;
        notifyDataSetChanged();
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void onBindCommonView(RBaseViewHolder holder, int position, T bean);

    protected abstract void onBindNormalView(RBaseViewHolder holder, int position, T bean);

    protected abstract void onBindModelView(int model, boolean isSelected, RBaseViewHolder holder, int position, T bean);

    @Override
    public RBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is 0 unless a subclass overrides getItemViewType.
        return new RBaseViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RBaseViewHolder holder, int position) {
        T bean = mAllDatas.get(position);
        // The common part runs before the mode part, so the mode-specific bind can override
        // anything it set.
        onBindCommonView(holder, position, bean);
        if (model == 0) {
            onBindNormalView(holder, position, bean);
        } else {
            // Rows are picked through the subclass's own click handling; none is kept selected here.
            onBindModelView(model, false, holder, position, bean);
        }
    }

    @Override
    public int getItemCount() {
        return mAllDatas.size();
    }
}
