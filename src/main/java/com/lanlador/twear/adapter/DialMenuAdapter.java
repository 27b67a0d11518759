/*
 * Base of the dial grids: it holds the Menu list and one layout id, inflates or reuses a cell in
 * getView, and hands the cell to the subclass's bind with a flag telling whether this position is
 * the one to mark. Each Menu carries its own selectedIndex, so to move the mark the caller updates
 * selectedIndex on the menus and asks the grid to redraw.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.List;

/**
 * Grid of dial options; the one at each Menu's selectedIndex is marked, a click reports its position.
 */
public abstract class DialMenuAdapter<M extends DialMenuAdapter.Menu> extends BaseAdapter {

    private final Context mContext;
    private final List<M> menuList;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public static class Menu {
        /**
         * Compared with the cell's own position: if every menu holds 2, only the third cell is
         * marked.
         */
        int selectedIndex;

        Menu(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    DialMenuAdapter(Context context, List<M> menuList, int layoutId) {
        this.mContext = context;
        this.menuList = menuList;
        this.layoutId = layoutId;
    }

    /** Shows a menu in its item view. */
    abstract void bind(View view, M menu, boolean selected);

    /** Frames the selected item with the select mark. */
    static void mark(View view, int markId, boolean selected) {
        ImageView select = view.findViewById(markId);
        select.setImageResource(R.mipmap.appremind_ic_select);
        // INVISIBLE rather than GONE keeps the mark's space, so a cell has the same size whether
        // it is marked or not.
        select.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public M getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutId, null);
        }
        M menu = menuList.get(position);
        // bind runs on every call, reused views included, so subclasses must set every visible
        // property both ways.
        bind(convertView, menu, position == menu.selectedIndex);
        // The listener is replaced on each call, so a reused view reports the position it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
