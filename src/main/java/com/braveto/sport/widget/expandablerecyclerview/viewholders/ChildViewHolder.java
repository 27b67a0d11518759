/*
 * A plain holder for item rows; the adapter binds its content through onBindChildViewHolder.
 */
package com.braveto.sport.widget.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
