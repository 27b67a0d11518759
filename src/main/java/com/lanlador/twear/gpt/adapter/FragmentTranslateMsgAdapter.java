/*
 * Fills a ListView with translation chat rows, choosing a layout from each entity's message type:
 * 1 is a reply with reminder, share and audio controls, 2 is the user's own text with an avatar
 * image, and 0 is a plain hint row. For these three types getView inflates a new row on every call
 * instead of reusing convertView. A reply is shown by calling updateItem with its position and
 * text. That call finds the row's current view, reveals its controls and starts the TypeTextView
 * typing the text. It forwards typing start, progress and end to the OnGptItemClickListener and
 * keeps the list scrolled to the last row. Both listeners are read only when a click or typing
 * event fires, so they may be set after rows exist.
 */
package com.lanlador.twear.gpt.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanlador.twear.R;
import com.lanlador.twear.common.OnGptItemClickListener;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.bean.FragmentTranslateMsgEntity;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;

import java.io.File;
import java.util.List;

public class FragmentTranslateMsgAdapter extends BaseAdapter {
    /**
     * Shared with the caller rather than copied. getView also writes each reply entity's reminder
     * state back into it.
     */
    private List<FragmentTranslateMsgEntity> coll;//消息的集合
    private Context context;//上下文对象
    private LayoutInflater mInflater;
    /**
     * Chooses the reply avatar. Changing it affects only rows built after the change.
     */
    private boolean isZh;
    /**
     * Used by updateItem to look up a row's current view and to scroll to the end while text is
     * typed.
     */
    private ListView mListView;
    /**
     * Returned from getViewTypeCount as the number of row types the ListView keeps recycling pools
     * for.
     */
    private static final int ITEMCOUNT = 2;//消息类型的总数
    private OnGptItemClickListener mOnItemClickListener;
    private boolean audioPlayState = false;
    private AudioPlayListener mAudioPlayListener;

    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up once the ListView
     * is refreshed.
     */
    public FragmentTranslateMsgAdapter(Context context, List<FragmentTranslateMsgEntity> coll, ListView mListView, boolean isZh) {
        this.context = context;
        this.coll = coll;
        this.isZh = isZh;
        this.mListView = mListView;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    /**
     * 刷新适配器集合数据
     *
     * @param lists
     */
    public void setListData(List<FragmentTranslateMsgEntity> lists) {
        this.coll = lists;
    }

    public void setSystemLanguage(boolean isZh) {
        this.isZh = isZh;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FragmentTranslateMsgEntity entity = coll.get(position);
        int type = entity.getMsgType();
        String message = entity.getMessage();
        String reminderTime = entity.getReminderTime();
        ViewHolder holder = new ViewHolder();
        if (type == 1) {
            convertView = mInflater.inflate(
                    R.layout.fragment_chatgpt_translate_item_msg_receive, null);
            holder.llReminder = (LinearLayout) convertView.findViewById(R.id.ll_fragment_translate_to_do_reminder);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_fragment_translate_add);
            holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_fragment_translate_share);
            holder.tvContent = (TypeTextView) convertView.findViewById(R.id.tv_fragment_translate_content);
            holder.ivGif = (ImageView) convertView.findViewById(R.id.iv_fragment_translate_gif);
            holder.ivAudioPlay = (ImageView) convertView.findViewById(R.id.iv_fragment_translate_audio_play);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_fragment_translate_userhead);
            // Each click listener captures this row's position. onAdd reads the reminder state at
            // click time, so it gets the value set by the last bind.
            holder.llReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onAdd(position, coll.get(position).isReminderTimeState());
                    }
                }
            });
            holder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShare(position);
                    }
                }
            });
            holder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAudioPlayListener != null) {
                        mAudioPlayListener.onAudioPlay(position);
                    }
                }
            });
            if (isZh) {
                holder.ivHead.setImageResource(R.mipmap.gpt_zh_icon);
            } else {
                holder.ivHead.setImageResource(R.mipmap.gpt_icon);
            }
            // An empty reminderTime shows the add label and stores true; a set time shows the
            // cancel label and stores false. The onAdd callback then tells the listener which
            // action the tap means.
            if (reminderTime.isEmpty()) {
                holder.tvAdd.setText(context.getString(R.string.hint_chatgpt_add));
                coll.get(position).setReminderTimeState(true);
            } else {
                holder.tvAdd.setText(context.getString(R.string.hint_chatgpt_cancel));
                coll.get(position).setReminderTimeState(false);
            }
            // An empty message marks a reply that is still pending. Text, reminder, share and
            // audio controls are hidden and the waiting GIF plays until updateItem reverses this.
            if (message.isEmpty()) {
                holder.tvContent.setVisibility(View.GONE);
                holder.llReminder.setVisibility(View.GONE);
                holder.rlShare.setVisibility(View.GONE);
                Glide.with(context).asGif().load(R.mipmap.gpt_wait).into(holder.ivGif);
                holder.ivAudioPlay.setVisibility(View.GONE);
            }
            holder.tvContent.setText(message);
        } else if (type == 2) {
            convertView = mInflater.inflate(
                    R.layout.fragment_chatgpt_translate_item_msg_send, null);
            holder.tvContent = (TypeTextView) convertView.findViewById(R.id.tv_fragment_translate_send_content);
            holder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_fragment_translate_send_userhead);
            // The avatar is icon.jpg in the app's external Pictures folder. If the file is
            // missing, the layout's own image stays. A 180 px corner radius after center crop
            // turns any avatar up to 360 px square into a circle.
            File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/icon.jpg");
            if (f.exists()) {
                Glide.with(context).asBitmap()
                        .load(f)
                        .transform(new CenterCrop(), new RoundedCorners(180))
                        .into(holder.ivUserhead);
            }
            holder.tvContent.setText(message);
        } else if (type == 0) {
            convertView = mInflater.inflate(R.layout.fragment_chatgpt_translate_item_msg_hint, null);
        }
        // For any type other than 0, 1 or 2, the convertView passed in is returned unchanged, and
        // it may be null.
        return convertView;
    }

    /**
     * Used only as per-call scratch space; msgType is never assigned.
     */
    static class ViewHolder {
        public ImageView ivGif, ivAudioPlay, ivUserhead, ivHead;
        public int msgType;
        public TypeTextView tvContent;
        public TextView tvAdd;
        public LinearLayout llReminder;
        public RelativeLayout rlShare;
    }

    public void updateItem(final int position, String content) {
        // -1 means no item; looking it up would fail in getView
        View view = position != -1 ? getViewByPosition(position, mListView) : null;
        Log.e("TAG", "position=" + position + "view=" + view);
        if (view != null) {
            if (position != -1) {
                // These ids exist only in the reply layout, so position must belong to a type 1
                // row. Otherwise findViewById returns null and the calls below throw.
                TypeTextView tvContent = (TypeTextView) view.findViewById(R.id.tv_fragment_translate_content);
                LinearLayout llReminder = (LinearLayout) view.findViewById(R.id.ll_fragment_translate_to_do_reminder);
                RelativeLayout rlShare = (RelativeLayout) view.findViewById(R.id.rl_fragment_translate_share);
                ImageView ivGif = (ImageView) view.findViewById(R.id.iv_fragment_translate_gif);
                ImageView ivAudioPlay = (ImageView) view.findViewById(R.id.iv_fragment_translate_audio_play);
                // Undoes the pending state set in getView: the GIF is hidden and the text and
                // action controls are shown.
                ivGif.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                llReminder.setVisibility(View.VISIBLE);
                rlShare.setVisibility(View.VISIBLE);
                // While typing, reminder and share stop taking clicks and the audio button is
                // hidden. Ending restores them. Both steps run only when an item listener is set.
                tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
                    @Override
                    public void onTypeStart() {
                        if (mOnItemClickListener != null){
                            mOnItemClickListener.onTypeStart();
                            llReminder.setClickable(false);
                            rlShare.setClickable(false);
                            ivAudioPlay.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onTypeOver() {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onTypeOver();
                            llReminder.setClickable(true);
                            rlShare.setClickable(true);
                            ivAudioPlay.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onTypeCurrentText(String text) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onTypeCurrentText(text);
                        // Moves the list to its last row on every typed chunk, whether or not a
                        // listener is set.
                        mListView.setSelection(mListView.getCount() - 1);
                    }
                });
                tvContent.start(content);
            }
        }
    }

    /**
     * 获得某个位置的视图
     *
     * @param position 位置
     * @param listView ListView
     * @return 指定位置的视图
     */
    private View getViewByPosition(int position, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Read inside click and typing callbacks, so replacing it also affects rows already built.
     */
    public void setOnItemClickListener(OnGptItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setAudioPlayListener(AudioPlayListener mAudioPlayListener) {
        this.mAudioPlayListener = mAudioPlayListener;
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }
}
