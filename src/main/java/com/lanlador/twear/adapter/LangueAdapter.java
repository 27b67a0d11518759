/*
 * Shows language Menu entries as item_langue rows with a tick beside the checked ones. A tap only
 * reports its position; the caller decides the choice and calls setClickItem, which rewrites
 * menuCheck on every entry of the shared list and redraws, so getData then shows which entry is
 * checked.
 */
package com.lanlador.twear.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Language list with a tick on the checked entry.
 */
public class LangueAdapter extends RecyclerView.Adapter<LangueAdapter.ViewHolder> {

    private final List<Menu> menuList;
    private OnItemClickListener onItemClickListener;

    public static class Menu {
        String name;
        /**
         * Public, so the caller can read or set it directly; only setClickItem keeps the entries
         * to a single checked one.
         */
        public boolean menuCheck;

        public Menu(String name, boolean menuCheck) {
            this.name = name;
            this.menuCheck = menuCheck;
        }
    }

    public LangueAdapter(List<Menu> menuList) {
        this.menuList = menuList;
    }

    public List<Menu> getData() {
        return menuList;
    }

    /**
     * Checks the entry at position only; a position past the list leaves none checked.
     */
    public void setClickItem(int position) {
        for (int i = 0; i < menuList.size(); i++) {
            // For position 2 in a list of four, entries 0, 1 and 3 become false and entry 2
            // becomes true; a negative position also clears all of them.
            menuList.get(i).menuCheck = i == position;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_langue, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Menu menu = menuList.get(position);
        holder.tvName.setText(menu.name);
        // INVISIBLE keeps the tick's width, so names stay aligned whether or not they are checked.
        holder.ivCheck.setVisibility(menu.menuCheck ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_langue_name);
            ivCheck = itemView.findViewById(R.id.iv_langue_check);
            // The tick image is the same on every row, so it is set once per holder; only its
            // visibility changes on each bind.
            ivCheck.setImageResource(R.mipmap.appremind_ic_select);
        }
    }
}
