/*
 * Caches child views of one item view by id, so each id's findViewById lookup runs once per
 * holder.
 */
package com.lanlador.twear.view.stock.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }


    /**
     * Returns null if the item view has no child with that id.
     */
    View getView(int vId) {
        View v = mViews.get(vId);

        if (v == null) {
            v = itemView.findViewById(vId);
            mViews.put(vId, v);
        }
        return v;
    }

}
