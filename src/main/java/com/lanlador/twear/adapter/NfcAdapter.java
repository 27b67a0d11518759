/*
 * Binds each NfcModel of a caller-owned list to an item_nfc row: the card picture, chosen by
 * Utils.getCardImage from the model's card image value, and the card name. Tapping a row reports
 * its current adapter position to the adapter's own single-method ItemClickListener.
 */
package com.lanlador.twear.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.NfcModel;
import com.lanlador.twear.common.Utils;

import java.util.List;

/**
 * Cards stored for the watch wallet: card picture and name.
 */
public class NfcAdapter extends RecyclerView.Adapter<NfcAdapter.ViewHolder> {

    private final List<NfcModel> nfcList;
    private ItemClickListener itemClickListener;

    /**
     * A listener type of its own rather than the shared OnItemClickListener; callers set it
     * through setOnItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public NfcAdapter(List<NfcModel> nfcList) {
        this.nfcList = nfcList;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nfc, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NfcModel model = nfcList.get(position);
        // setImageResource takes a resource id, so getCardImage has to turn every stored value
        // into a valid drawable id.
        holder.ivImage.setImageResource(Utils.getCardImage(model.getCardImage()));
        holder.tvName.setText(model.getCardName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Read at click time, so the position follows inserts and removals made after
                    // binding.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nfcList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_card_image);
            tvName = itemView.findViewById(R.id.tv_card_name);
        }
    }
}
