/*
 * Shows the choices for where the time sits on a dial as an Android adapter: each row has a
 * picture, a selection frame and a time overlay. The overlay and label are chosen from the row
 * position alone, covering four fixed rows, and taps on a row are passed to an optional listener
 * as its position.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnItemClickListener;
import com.lanlador.twear.ui.RoundCornerImageView;

import java.util.List;

public class DialPositionAdapter extends BaseAdapter {
    Context context;
    private List<Menu> menuList;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener){
        this.mOnItemClickListener = OnItemClickListener;
    }

    public DialPositionAdapter(Context context, List<Menu> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored; the holder is stored as
        // the tag but never read back.
        ViewCustomHolder viewHolder = new ViewCustomHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.dial_position_item, null);
        viewHolder.rlSelect = convertView.findViewById(R.id.rl_select);
        viewHolder.ivFrame = convertView.findViewById(R.id.iv_frame);
        viewHolder.ivPicture = convertView.findViewById(R.id.iv_picture);
        viewHolder.ivTime = convertView.findViewById(R.id.iv_time);
        viewHolder.ivTimeCenter = convertView.findViewById(R.id.iv_time_center);
        viewHolder.ivTimeBottom = convertView.findViewById(R.id.iv_time_bottom);
        viewHolder.tvPosition = convertView.findViewById(R.id.tv_position);
        convertView.setTag(viewHolder);
        // Only the rlSelect area reacts to taps; with no listener set a tap does nothing.
        viewHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });


        // imageId is a drawable resource id shown as the row picture.
        viewHolder.ivPicture.setImageResource(menuList.get(position).imageId);

        // A changed menuCheck shows up only when the adapter redraws the row.
        if (menuList.get(position).menuCheck) {
            viewHolder.ivFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivFrame.setVisibility(View.GONE);
        }
        // Row 0: no time overlay, label up; row 1: top overlay, up; row 2: centre overlay, centre;
        // row 3: bottom overlay, down; any later row keeps the layout's defaults.
        if (position == 0) {
            viewHolder.ivTime.setVisibility(View.GONE);
            viewHolder.ivTimeCenter.setVisibility(View.GONE);
            viewHolder.ivTimeBottom.setVisibility(View.GONE);
            viewHolder.tvPosition.setText(R.string.up);
        } else if (position == 1) {
            viewHolder.ivTime.setVisibility(View.VISIBLE);
            viewHolder.ivTimeCenter.setVisibility(View.GONE);
            viewHolder.ivTimeBottom.setVisibility(View.GONE);
            viewHolder.tvPosition.setText(R.string.up);
        } else if (position == 2) {
            viewHolder.ivTime.setVisibility(View.GONE);
            viewHolder.ivTimeCenter.setVisibility(View.VISIBLE);
            viewHolder.ivTimeBottom.setVisibility(View.GONE);
            viewHolder.tvPosition.setText(R.string.center);
        } else if (position == 3) {
            viewHolder.ivTime.setVisibility(View.GONE);
            viewHolder.ivTimeCenter.setVisibility(View.GONE);
            viewHolder.ivTimeBottom.setVisibility(View.VISIBLE);
            viewHolder.tvPosition.setText(R.string.down);
        }

        return convertView;
    }

    /**
     * One time-position option; timePosition is stored but this adapter never reads it, placing
     * the overlay by row position instead.
     */
    public static class Menu {
        public int imageId;
        public int timePosition;
        public boolean menuCheck;

        public Menu() {
        }

        public Menu(int imageId, int timePosition, boolean menuCheck) {
            this.imageId = imageId;
            this.timePosition = timePosition;
            this.menuCheck = menuCheck;
        }

        public void setMenuCheck(boolean menuCheck) {
            this.menuCheck = menuCheck;
        }
    }

    public class ViewCustomHolder {
        public RelativeLayout rlSelect;
        public RoundCornerImageView ivPicture;
        public ImageView ivTime;
        public ImageView ivTimeCenter; //中间的东西
        public ImageView ivTimeBottom;  //底部的东西
        public TextView tvPosition;
        public ImageView ivFrame;
    }
}
