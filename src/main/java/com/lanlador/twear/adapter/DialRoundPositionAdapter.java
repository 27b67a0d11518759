/*
 * Feeds a list widget with one row per Menu entry. Each row shows the entry's image, shows a frame
 * only when the entry is checked, and picks a time-marker image and label from the row's position.
 * getView inflates a new row on each call and fills a ViewCustomHolder with the row's child views.
 * It also sends clicks on the selection area to the registered OnItemClickListener, passing the
 * row position.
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
import com.lanlador.twear.ui.CircleImageView;

import java.util.List;

public class DialRoundPositionAdapter extends BaseAdapter {

    /**
     * Stored by reference from the constructor, so changes the caller makes to these Menu objects
     * appear the next time a row is built.
     */
    private List<Menu> menuList;
    Context context;
    private OnItemClickListener mOnItemClickListener;


    /**
     * Until a listener is set, clicks on the selection area do nothing because onClick checks for
     * null.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public DialRoundPositionAdapter(Context context, List<Menu> menuList) {
        this.context = context;
        this.menuList = menuList;

    }


    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids change whenever entries are inserted or removed.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for every position; convert views are not reused.
        final ViewCustomHolder mHolder = new ViewCustomHolder();
        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.dial_round_position_item, null);
        mHolder.rlSelect=(RelativeLayout)view.findViewById(R.id.rl_select);
        mHolder.ivFrame = (ImageView) view.findViewById(R.id.iv_frame);
        mHolder.ivPicture = (CircleImageView) view.findViewById(R.id.iv_picture);
        mHolder.ivTime=(ImageView) view.findViewById(R.id.iv_time);
        mHolder.ivTimeCenter=(ImageView) view.findViewById(R.id.iv_time_center);
        mHolder.ivTimeBottom=(ImageView) view.findViewById(R.id.iv_time_bottom);
        mHolder.tvPosition=(TextView) view.findViewById(R.id.tv_position);
        view.setTag(mHolder);



        // Only the selection area reacts to clicks, not the whole row. The captured position is
        // correct because each row is built fresh for that position.
        mHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        mHolder.ivPicture.setImageResource(menuList.get(position).imageId);
        // The frame is the only visual sign of a checked entry, so toggling menuCheck and
        // refreshing the list moves the frame.
        if (menuList.get(position).menuCheck) {
            mHolder.ivFrame.setVisibility(View.VISIBLE);
        }else {
            mHolder.ivFrame.setVisibility(View.GONE);
        }

        // Position 0 shows no marker with the "up" label, 1 shows the top marker with "up", 2 the
        // center marker with "center", and 3 the bottom marker with "down". Rows past 3 keep the
        // visibilities and text from the layout.
        if (position==0){
            mHolder.ivTime.setVisibility(View.GONE);
            mHolder.ivTimeCenter.setVisibility(View.GONE);
            mHolder.ivTimeBottom.setVisibility(View.GONE);
            mHolder.tvPosition.setText(R.string.up);
        }else if (position==1){
            mHolder.ivTime.setVisibility(View.VISIBLE);
            mHolder.ivTimeCenter.setVisibility(View.GONE);
            mHolder.ivTimeBottom.setVisibility(View.GONE);
            mHolder.tvPosition.setText(R.string.up);
        }else if (position==2){
            mHolder.ivTime.setVisibility(View.GONE);
            mHolder.ivTimeCenter.setVisibility(View.VISIBLE);
            mHolder.ivTimeBottom.setVisibility(View.GONE);
            mHolder.tvPosition.setText(R.string.center);
        }else if (position==3){
            mHolder.ivTime.setVisibility(View.GONE);
            mHolder.ivTimeCenter.setVisibility(View.GONE);
            mHolder.ivTimeBottom.setVisibility(View.VISIBLE);
            mHolder.tvPosition.setText(R.string.down);
        }
        return view;
    }

    /**
     * Groups the child views that getView looks up, and is attached to the row as its tag.
     */
    public class ViewCustomHolder {
        public ImageView ivFrame;
        public CircleImageView ivPicture;
        public ImageView ivTime,ivTimeCenter,ivTimeBottom;
        public TextView tvPosition;
        public RelativeLayout rlSelect;
    }


    public static class Menu {
        public int imageId;
        public int timePosition;
        public boolean menuCheck;

        public Menu() {
        }

        public Menu( int imageId, int timePosition, boolean menuCheck) {
            this.imageId = imageId;
            this.timePosition = timePosition;
            this.menuCheck = menuCheck;
        }

        /**
         * Only changes the field, so the frame updates after the list redraws this row.
         */
        public void setMenuCheck(boolean menuCheck){
            this.menuCheck=menuCheck;
        }


    }
}
