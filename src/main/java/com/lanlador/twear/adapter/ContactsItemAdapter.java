/*
 * Shows an ArrayList of ContactsInfo as item_contacts rows and lets a drag callback reorder that
 * same list in place, so getData hands the caller the new order. Taps on a row and on its delete
 * icon, and swipes, are all reported by position to listeners. The adapter never removes an entry
 * itself, so the delete listener must change the list and notify. setData swaps the whole list and
 * redraws every row.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.ContactsInfo;
import com.lanlador.twear.callback.HomeItemTouchCallback;
import com.lanlador.twear.common.OnDeleteClickListener;
import com.lanlador.twear.common.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Contacts to send to the watch: name, number, an SOS mark on the contact whose sos is "1", and a
 * delete button. Rows are reordered by dragging; a swipe counts as a delete.
 */
public class ContactsItemAdapter extends RecyclerView.Adapter<ContactsItemAdapter.ViewHolder>
        implements HomeItemTouchCallback.ItemTouchAdapter {

    /**
     * Not final because setData may swap it; a caller still holding an earlier getData result
     * keeps the old list.
     */
    private ArrayList<ContactsInfo> mData;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public ContactsItemAdapter(ArrayList<ContactsInfo> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    /**
     * The live list, in the order shown.
     */
    public ArrayList<ContactsInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<ContactsInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactsInfo info = mData.get(position);
        holder.tvName.setText(info.getName());
        holder.tvPhone.setText(info.getPhone());
        // "1".equals keeps a null sos hidden rather than failing; any other value also hides the
        // mark. Visibility is set both ways because holders are recycled.
        holder.tvSos.setVisibility("1".equals(info.getSos()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves the dragged item by swapping neighbours one step at a time, so the items in
        // between shift by one: moving from 0 to 3 swaps (0,1), (1,2), (2,3), which puts the item
        // at index 3 and moves the old items 1..3 up to 0..2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // Called after the list has changed, so the RecyclerView animates toward the data it will
        // read next.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        if (mOnDeleteClickListener != null) {
            // The position comes from the touch callback; the row stays in the list until the
            // listener removes it.
            mOnDeleteClickListener.onDeleteClick(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvSos;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_contacts_name);
            tvPhone = itemView.findViewById(R.id.tv_contacts_phone);
            tvSos = itemView.findViewById(R.id.tv_contacts_sos);
            ivDelete = itemView.findViewById(R.id.iv_contacts_delete);
        }
    }
}
