package com.braveto.sport.widget.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A group header row; a click on it asks the adapter to expand or collapse the group, and the
 * adapter then calls expand() or collapse() so the row can show its state.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGroupClick(this);
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
    }

    public void collapse() {
    }

    public interface OnGroupClickListener {
        void onGroupClick(GroupViewHolder holder);
    }
}
