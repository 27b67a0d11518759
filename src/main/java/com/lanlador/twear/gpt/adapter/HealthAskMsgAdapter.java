/*
 * Feeds a chat-style ListView with three kinds of rows, chosen by each entity's message type:
 * assistant replies, the user's own messages, and a panel of four suggested questions. getView
 * builds each row and wires its buttons to the item-click, audio and hint listeners that the host
 * registers through the setters. When a reply's text arrives, the host calls updateItem. It finds
 * that row, swaps the waiting animation for the text, and types the text out while keeping the
 * list scrolled to the end. All hint panels share one counter that picks the next question set.
 */
package com.lanlador.twear.gpt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanlador.twear.R;
import com.lanlador.twear.common.OnGptItemClickListener;
import com.lanlador.twear.gpt.TypeTextView;
import com.lanlador.twear.gpt.bean.HealthAskMsgEntity;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;
import com.lanlador.twear.gpt.view.util.RefreshHintContentListener;

import java.io.File;
import java.util.List;

public class HealthAskMsgAdapter extends BaseAdapter {

    private Context context;
    private ListView mListView;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference. setListData swaps it without notifying the view, and getView
     * writes reminder state back into its entities.
     */
    private List<HealthAskMsgEntity> coll;
    /**
     * Compared with a reply row's height in updateItem to decide when auto-scrolling gives way to
     * stacking from the bottom.
     */
    private int phoneHeight;
    private boolean audioPlayState = false;
    /**
     * Chooses which assistant avatar is drawn on reply rows; setSystemLanguage only affects rows
     * bound after the change.
     */
    private boolean isZh;

    private static final int ITEMCOUNT = 2;

    public HealthAskMsgAdapter(Context context,
                               List<HealthAskMsgEntity> coll, ListView mListView,
                               int phoneHeight, boolean isZh) {
        this.context = context;
        this.coll = coll;
        this.mListView = mListView;
        this.phoneHeight = phoneHeight;
        this.isZh = isZh;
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAudioPlayState(boolean state) {
        this.audioPlayState = state;
    }

    public void setListData(List<HealthAskMsgEntity> coll) {
        this.coll = coll;
    }

    public void setSystemLanguage(boolean isZh) {
        this.isZh = isZh;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final HealthAskMsgEntity entity = coll.get(position);
        int itemType = entity.getMsgType();
        String content = entity.getMessage();
        String reminderTime = entity.getReminderTime();
        final ViewHolder viewHolder = new ViewHolder();
        // 1 = received reply, 2 = sent message, 0 = suggested questions
        if (itemType == IMsgViewType.IMVT_TO_MSG) {
            view = mInflater.inflate(R.layout.activity_produce_health_ask_item_msg_receive, null);
            viewHolder.llReminder = (LinearLayout) view.findViewById(R.id.ll_health_ask_to_do_reminder);
            viewHolder.tvAdd = (TextView) view.findViewById(R.id.tv_health_ask_add);
            viewHolder.rlShare = (RelativeLayout) view.findViewById(R.id.rl_health_ask_share);
            viewHolder.tvContent = (TypeTextView) view.findViewById(R.id.tv_health_ask_content);
            viewHolder.ivGif = (ImageView) view.findViewById(R.id.iv_health_ask_gif);
            viewHolder.ivAudioPlay = (ImageView) view.findViewById(R.id.iv_health_ask_audio_play);
            viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_health_ask_userhead);

            // Click handlers capture this call's position and read the listener fields at click
            // time, so a listener set after binding still receives the event.
            viewHolder.llReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Passes the flag computed below: true means the reply has no reminder
                        // yet, so the tap should add one.
                        mOnItemClickListener.onAdd(position, coll.get(position).isReminderTimeState());
                    }
                }
            });

            viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onShare(position);
                    }
                }
            });

            viewHolder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAudioPlayListener != null) {
                        mAudioPlayListener.onAudioPlay(position);
                    }
                }
            });

            if (isZh) {
                viewHolder.ivHead.setImageResource(R.mipmap.gpt_zh_icon);
            } else {
                viewHolder.ivHead.setImageResource(R.mipmap.gpt_icon);
            }
            // Label and flag come from whether a reminder time exists. An empty time shows the add
            // text and stores true on the entity; any other time shows the cancel text and stores
            // false. The entity is rewritten on every bind.
            if (reminderTime.isEmpty()) {
                viewHolder.tvAdd.setText(context.getString(R.string.hint_chatgpt_add));
                coll.get(position).setReminderTimeState(true);
            } else {
                viewHolder.tvAdd.setText(context.getString(R.string.hint_chatgpt_cancel));
                coll.get(position).setReminderTimeState(false);
            }

            // An empty reply means the answer is still pending. The text, reminder, share and
            // audio controls are hidden, and the wait GIF plays until updateItem reveals them.
            if (content.isEmpty()) {
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.llReminder.setVisibility(View.GONE);
                viewHolder.rlShare.setVisibility(View.GONE);

                Glide.with(context)
                        .asGif()
                        .load(R.mipmap.gpt_wait)
                        .into(viewHolder.ivGif);
                viewHolder.ivAudioPlay.setVisibility(View.GONE);
            }
            viewHolder.tvContent.setText(content);
        } else if (itemType == 2) {
            view = mInflater
                    .inflate(R.layout.activity_produce_health_ask_item_msg_send, null);
            viewHolder.tvContent = (TypeTextView) view.findViewById(R.id.tv_health_ask_send_content);
            viewHolder.ivUserhead = (ImageView) view.findViewById(R.id.iv_health_ask_send_userhead);

            // The user's avatar is read from icon.jpg in the app's external pictures folder; if
            // the file is absent, the layout's default image stays.
            File file1 = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/icon.jpg");

            if (file1.exists()) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(file1);
                // Center-crops first, then rounds the corners with a 180-pixel radius, which gives
                // a circle for avatars up to 360 pixels across.
                requestBuilder.transform(new CenterCrop(),new RoundedCorners(180)).into(viewHolder.ivUserhead);
            }
            viewHolder.tvContent.setText(content);
        } else if (itemType == 0) {
            view = mInflater.inflate(R.layout.activity_produce_health_ask_item_msg_hint, null);
            viewHolder.llHintContent1 = (LinearLayout) view.findViewById(R.id.ll_health_ask_hint_content1);
            viewHolder.llHintContent2 = (LinearLayout) view.findViewById(R.id.ll_health_ask_hint_content2);
            viewHolder.llHintContent3 = (LinearLayout) view.findViewById(R.id.ll_health_ask_hint_content3);
            viewHolder.llHintContent4 = (LinearLayout) view.findViewById(R.id.ll_health_ask_hint_content4);
            viewHolder.llRefresh = (LinearLayout) view.findViewById(R.id.ll_health_ask_refresh);

            viewHolder.tvHintContent1 = (TextView) view.findViewById(R.id.tv_health_ask_hint_content1);
            viewHolder.tvHintContent2 = (TextView) view.findViewById(R.id.tv_health_ask_hint_content2);
            viewHolder.tvHintContent3 = (TextView) view.findViewById(R.id.tv_health_ask_hint_content3);
            viewHolder.tvHintContent4 = (TextView) view.findViewById(R.id.tv_health_ask_hint_content4);

            // Each suggestion row sends whatever text its TextView shows at click time, so it
            // follows whichever set the refresh button last loaded.
            viewHolder.llHintContent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent1.getText().toString();
                    if (mRefreshListener != null) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });

            viewHolder.llHintContent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent2.getText().toString();
                    if (mRefreshListener != null) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });

            viewHolder.llHintContent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent3.getText().toString();
                    if (mRefreshListener != null) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });

            viewHolder.llHintContent4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent4.getText().toString();
                    if (mRefreshListener != null) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });

            // cycles through four sets of suggested questions
            viewHolder.llRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with code 0 shows questions 1–4 and moves code to 1. Later taps show
                    // 5–8, then 9–12, then 13–16, which returns code to 0. Because code is
                    // adapter-wide, several hint rows advance one shared cycle.
                    if (code == 0) {
                        code = 1;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content1));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content2));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content3));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content4));
                    } else if (code == 1) {
                        code = 2;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content5));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content6));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content7));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content8));
                    } else if (code == 2) {
                        code = 3;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content9));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content10));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content11));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content12));
                    } else if (code == 3) {
                        code = 0;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content13));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content14));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content15));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content16));
                    }
                }
            });


        }
        // The holder is stored as the view's tag, although getView never reads tags back.
        viewHolder.msgType = itemType;
        view.setTag(viewHolder);

        return view;
    }

    /**
     * Position in the suggestion cycle, from 0 to 3. It is shared by every hint row and lasts as
     * long as the adapter.
     */
    private int code = 0;

    /**
     * One holder type serves all three layouts; only the fields found in the inflated layout are
     * non-null, and msgType tells which layout it was.
     */
    static class ViewHolder {
        public int msgType;

        public TypeTextView tvContent;
        public ImageView ivHead;
        public ImageView ivUserhead;
        public ImageView ivGif;
        public ImageView ivAudioPlay;
        public LinearLayout llReminder;
        public TextView tvAdd;
        public RelativeLayout rlShare;

        public LinearLayout llHintContent1;
        public LinearLayout llHintContent2;
        public LinearLayout llHintContent3;
        public LinearLayout llHintContent4;
        public LinearLayout llRefresh;

        public TextView tvHintContent1;
        public TextView tvHintContent2;
        public TextView tvHintContent3;
        public TextView tvHintContent4;

    }

    /**
     * Reveals a reply at position after its text arrives and types it out; -1 means there is no
     * target, and nothing happens. The view found must be the reply layout, because its IDs are
     * used without null checks.
     */
    public void updateItem(final int position, String content) {
        View view = position != -1 ? getViewByPosition(position, mListView) : null;
        Log.e("TAG", "position=" + position + "view=" + view);
        if (view != null && position != -1) {
            TypeTextView tvContent = view.findViewById(R.id.tv_health_ask_content);
            LinearLayout llReminder = view.findViewById(R.id.ll_health_ask_to_do_reminder);
            RelativeLayout rlShare = view.findViewById(R.id.rl_health_ask_share);
            ImageView ivGif = view.findViewById(R.id.iv_health_ask_gif);
            ImageView ivAudioPlay = view.findViewById(R.id.iv_health_ask_audio_play);

            // Undoes the pending state that getView sets for an empty reply.
            ivGif.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            llReminder.setVisibility(View.VISIBLE);
            rlShare.setVisibility(View.VISIBLE);

            // Each run of updateItem installs a new listener that replaces any earlier one on this
            // TextView.
            tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {
                    // While typing, reminder and share are made unclickable and the audio button
                    // is hidden; onTypeOver restores all three. Both steps run only when an
                    // item-click listener is set.
                    if (mOnItemClickListener != null) {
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
                public void onTypeCurrentText(String currentText) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onTypeCurrentText(currentText);
                    }
                    // keep scrolling to the bottom while the item still fits on screen
                    if (view.getHeight()+350 < phoneHeight) {
                        mListView.setSelection(mListView.getCount() - 1);
                    } else {
                        mListView.setStackFromBottom(true);
                        tvContent.stop();
                    }
                }
            });

            // Starts typing content into the row; the callbacks above drive scrolling and button
            // state while it runs.
            tvContent.start(content);
        }
    }

    private View getViewByPosition(int pos, ListView listView) {
        // Example: first visible position 5 with 4 children gives a last position of 7. Pos 6 maps
        // to child index 1. Pos 9 is off screen and gets a detached view from getView, so changes
        // made to it do not show on screen.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }


    /**
     * Type codes. getView compares against IMVT_TO_MSG for replies and uses the literals 2 and 0
     * for sent and hint rows.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    /**
     * These listeners are optional; every call site checks them for null first.
     */
    private OnGptItemClickListener mOnItemClickListener;
    private RefreshHintContentListener mRefreshListener;
    private AudioPlayListener mAudioPlayListener;

    public void setOnItemClickListener(OnGptItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public void setRefreshListener(RefreshHintContentListener mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    public void setAudioPlayListener(AudioPlayListener mAudioPlayListener) {
        this.mAudioPlayListener = mAudioPlayListener;
    }
}
