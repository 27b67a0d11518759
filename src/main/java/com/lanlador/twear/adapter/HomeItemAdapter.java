/*
 * RecyclerView adapter over a HomePageModel list for arranging home page items. Each row shows the
 * item's name and an add or remove icon depending on its added flag. Drag moves and swipe removals
 * come in through HomeItemTouchCallback.ItemTouchAdapter. onMove and onSwiped change the same list
 * that getData returns, then notify the RecyclerView so rows animate. A click on a row reports the
 * row's current adapter position to the OnItemClickListener.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.callback.HomeItemTouchCallback;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.common.Utils;

import java.util.Collections;
import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.MyViewHolder>
        implements HomeItemTouchCallback.ItemTouchAdapter {

    /**
     * The caller's own list instance, so reorders and removals made here are visible through
     * getData and to the caller.
     */
    private List<HomePageModel> menuList;
    protected Context mContext;

    public HomeItemAdapter(List<HomePageModel> menuList, Context context) {
        this.menuList = menuList;
        this.mContext = context;
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public List<HomePageModel> getData() {
        return menuList;
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {

        holder.bindData(menuList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moving from 1 to 4 swaps (1,2), (2,3), (3,4). The item ends at 4 and items 2 to 4 shift
        // up by one, which matches what notifyItemMoved animates. A single swap of the two ends
        // would also move the item at 4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(menuList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(menuList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        Log.e("homeitem", "in homeItem adapter onSwiped position=" + position);
        // The item is removed before notifying, so getItemCount already reflects the removal when
        // the RecyclerView checks it again.
        menuList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Non-static, so bindData can read mContext and mOnItemClickListener from the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_menu_icon)
        ImageView ivMenuIcon;
        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;
        @BindView(R.id.iv_menu_layout)
        LinearLayout ivMenuLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so those fields must
            // not be private.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(HomePageModel menu, final int position) {
            // The icon is a remove icon for items already added and an add icon otherwise.
            if (menu.isAdded()) {
                ivMenuIcon.setImageResource(R.mipmap.home_item_remove);
            } else {
                ivMenuIcon.setImageResource(R.mipmap.home_item_add);
            }
            // Utils.getItemName turns the model's item key into a string resource id, which is
            // then resolved through the context.
            tvMenuName.setText(mContext.getString(Utils.getItemName(menu.getWhichItem())));
            Log.e("homeitem", "bindData");
            // The click reports the holder's current adapter position.
            ivMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time instead of the bound position. After
                    // onMove or onSwiped a holder can sit at a new index without being rebound.
                    // NO_POSITION, which occurs while a layout is pending or the holder is being
                    // removed, is ignored.
                    int currentPosition = getAdapterPosition();
                    if (mOnItemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(currentPosition);
                    }
                }
            });
        }
    }


    public static class Menu {
        String menuName;
        int menuIcon;

        public Menu() {
        }

        public Menu(String menuName, int menuIcon) {
            this.menuName = menuName;
            this.menuIcon = menuIcon;
        }
    }
}
