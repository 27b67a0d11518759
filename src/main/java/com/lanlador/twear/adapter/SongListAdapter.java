/*
 * Shows a list of SongInfo rows, each with a name, an optional lyric text and a delete icon.
 * needEx decides whether the name keeps its file extension, and lyricState decides whether the
 * lyric text is shown. Tapping the delete icon opens a popup anchored to that icon, and its delete
 * entry passes the row position to OnDeleteClickListener. Tapping the lyric text passes the
 * position to OnAddlyricClickListener. addSong, removeSong and setSongList change the list under
 * mLock and then call notifyDataSetChanged outside the lock.
 */
package com.lanlador.twear.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.common.OnDeleteClickListener;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class SongListAdapter extends BaseAdapter {
    /**
     * Guards the list swaps and edits in the three mutators; getView, getCount and getSongList
     * read the list without it.
     */
    private final Object mLock = new Object();
    private List<SongInfo> mSongInfoList;
    /**
     * When true, names are shown as stored; when false, getFileNameNoEx cuts the text from the
     * last dot on.
     */
    private boolean needEx = false;
    private boolean lyricState;
    private OnDeleteClickListener mOnDeleteClickListener;
    private Activity mActivity;
    private OnAddlyricClickListener mOnAddlyricClickListener;

    /**
     * The list reference is stored as given, so addSong and removeSong edit the caller's list
     * object.
     */
    public SongListAdapter(List<SongInfo> songInfoList, boolean neetEx, boolean lyricState) {
        this.mSongInfoList = songInfoList;
        this.needEx = neetEx;
        this.lyricState = lyricState;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than throwing.
        return mSongInfoList != null ? mSongInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSongInfoList != null ? mSongInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both listener setters also store the activity, and the later call's activity is the one used
     * to build the popup.
     */
    public void setOnDeleteClickListener(Activity activity, OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
        this.mActivity = activity;
    }

    public void setOnAddlyricClickListener(Activity activity, OnAddlyricClickListener onAddlyricClickListener) {
        mOnAddlyricClickListener = onAddlyricClickListener;
        this.mActivity = activity;
    }

    public void addSong(SongInfo songInfo) {
        synchronized (mLock) {
            // Created on first add, so an adapter constructed with a null list can still grow.
            if (mSongInfoList == null) {
                mSongInfoList = new ArrayList<>();
            }

            mSongInfoList.add(songInfo);
        }

        notifyDataSetChanged();
    }

    public void removeSong(SongInfo songInfo) {
        synchronized (mLock) {
            if (mSongInfoList != null) {
                // Removal matches by SongInfo.equals; a song that is not present leaves the list
                // unchanged, but the view is still refreshed.
                mSongInfoList.remove(songInfo);
            }
        }

        notifyDataSetChanged();
    }

    public void setSongList(List<SongInfo> songList) {
        synchronized (mLock) {
            mSongInfoList = songList;
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SongInfo> getSongList() {
        return mSongInfoList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_song_info, parent, false);
            viewHolder.iv_delete_song = (ImageView) view.findViewById(R.id.iv_delete_song);
            viewHolder.tv_song_name = (TextView) view.findViewById(R.id.tv_song_name);
            viewHolder.tv_song_lyric = (TextView) view.findViewById(R.id.tv_song_lyric);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Rows only exist when getCount is above zero, so the list is non-null here.
        SongInfo item = mSongInfoList.get(position);

        if (needEx) {
            viewHolder.tv_song_name.setText(item.getSongName());
        } else {
            viewHolder.tv_song_name.setText(getFileNameNoEx(item.getSongName()));
        }

        // Visibility is set on every bind so a recycled row does not keep an earlier state.
        if (lyricState) {
            viewHolder.tv_song_lyric.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_song_lyric.setVisibility(View.GONE);
        }
        // Both click listeners are replaced per bind so they capture this row's position.
        viewHolder.iv_delete_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(mActivity, v, position);
            }
        });

        viewHolder.tv_song_lyric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lyric listener must be set through setOnAddlyricClickListener before the
                // lyric text can be tapped.
                mOnAddlyricClickListener.onAddlyricClick(position);
            }
        });

        return view;
    }

    /**
     * A new popup is built on every tap, placed below and centered on the anchor, scaling in and
     * fading out.
     */
    private void showPopupMenu(Activity act, View view, int p) {
        final int position = p;
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(act)
                .contentView(R.layout.delete_song_menu)
                .config(new QuickPopupConfig()
                        .autoLocated(true)
                        .withShowAnimation(AnimationHelper.asAnimation()
                                .withScale(ScaleConfig.CENTER)
                                .toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator()
                                .withAlpha(AlphaConfig.OUT)
                                .toDismiss())
                        .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                        .backgroundColor(0)
                        .withClick(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A popup shown before a delete listener is set simply does
                                // nothing on delete.
                                if (mOnDeleteClickListener != null) {
                                    mOnDeleteClickListener.onDeleteClick(position);
                                }
                            }
                        }, true)
                        .maskOffsetX(100));
        quickPopupBuilder.show(view);
    }

    /**
     * Strips from the last dot: "song.mp3" gives "song", "a.b.mp3" gives "a.b", ".mp3" gives "",
     * and a name without a dot, null or "" is returned unchanged.
     */
    public String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public interface OnAddlyricClickListener {
        void onAddlyricClick(int position);
    }

    /**
     * Caches the row's three child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView tv_song_name;
        private ImageView iv_delete_song;

        private TextView tv_song_lyric;
    }
}
