/*
 * Lists MusicInfo entries by song name on top of RModelAdapter. When getModel() returns 2, tapping
 * a row passes that entry back to MusicSelectorActivity.onSelectDone. mSelectData holds the list
 * given to setSelectData, and getResultData returns that same list.
 */
package com.lanlador.twear.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.MusicInfo;
import com.lanlador.twear.ui.RBaseViewHolder;
import com.lanlador.twear.view.setting.MusicSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RModelAdapter<MusicInfo> {

    /**
     * Starts empty. setSelectData replaces it with the caller's own instance, which getResultData
     * then returns unchanged.
     */
    private ArrayList<MusicInfo> mSelectData = new ArrayList<>();
    private RelativeLayout itemLayout;
    private TextView tvSongName;

    public MusicAdapter(Context context) {
        super(context);

    }

    public MusicAdapter(Context context, List<MusicInfo> datas) {
        super(context, datas);
    }

    public void setSelectData(ArrayList<MusicInfo> data) {
        mSelectData = data;
    }

    public List<MusicInfo> getResultData() {
        return mSelectData;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_music_layout;
    }

    @Override
    protected void onBindCommonView(final RBaseViewHolder holder, final int position, final MusicInfo bean) {
        // These fields are overwritten on every bind, so afterwards they refer only to the most
        // recently bound row.
        itemLayout = (RelativeLayout) holder.getView(R.id.item_layout);
        tvSongName = (TextView) holder.getView(R.id.tv_song_name);
        tvSongName.setText(bean.getName());


       itemLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The cast requires mContext to be a MusicSelectorActivity whenever this branch
               // runs, or the click throws ClassCastException.
               if (getModel() == 2) {
                   ((MusicSelectorActivity) mContext).onSelectDone(bean);
               }
           }
       });


    }

    /**
     * Does nothing, so rows get no binding beyond onBindCommonView.
     */
    @Override
    protected void onBindNormalView(RBaseViewHolder holder, int position, MusicInfo bean) {
    }

    @Override
    protected void onBindModelView(int model, boolean isSelected, RBaseViewHolder holder, int position, final MusicInfo bean) {

    }


}
