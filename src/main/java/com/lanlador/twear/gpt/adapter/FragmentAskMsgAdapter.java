/*
 * Builds the rows of a chat ListView from a list of message entities, rendering three row kinds by
 * msgType: 1 is a reply bubble with reminder, share and audio buttons, 2 is a sent message with an
 * optional local avatar, and 0 is a panel of four suggested prompts with a refresh button. getView
 * inflates a fresh layout on every call, then routes clicks to three listeners installed through
 * setters; each click is dropped while its listener is null. updateItem later finds an existing
 * reply row and plays text into its typing view, scrolling the list to the end as the text grows.
 * The entity list, the language flag and the hint page index are adapter state shared by every
 * row.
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
import com.lanlador.twear.gpt.bean.FragmentAskMsgEntity;
import com.lanlador.twear.gpt.view.util.AudioPlayListener;
import com.lanlador.twear.gpt.view.util.RefreshHintContentListener;

import java.io.File;
import java.util.List;

/**
 * Adapter whose rows are rebuilt from coll on each getView call, with click and typing events
 * forwarded to the listeners set through the setters below.
 */
public class FragmentAskMsgAdapter extends BaseAdapter {

    private String TAG = "FragmentAskMsgAdapter";

    /**
     * Receives taps on a reply row's audio button with that row's position; taps are ignored while
     * this is null.
     */
    private AudioPlayListener mAudioPlayListener;

    private boolean audioPlayState = false;

    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;

        int IMVT_TO_MSG = 1;
    }

    private static final int ITEMCOUNT = 2; // 消息类型的总数

    private List<FragmentAskMsgEntity> coll; // 消息对象数组

    private Context context;

    private ListView mListView;

    private LayoutInflater mInflater;

    /**
     * Index of the hint set that the next refresh tap shows, cycling 0, 1, 2, 3 and back to 0; one
     * field serves every hint row.
     */
    private int code = 0;

    /**
     * Screen height in pixels, compared with a reply row's height plus 350 in updateItem to decide
     * whether typing may keep scrolling.
     */
    private int phoneHeight;

    /**
     * Chooses the reply avatar for model 0: true gives the gpt_zh_icon image, false the gpt_icon
     * image.
     */
    private boolean isZh;

    private OnGptItemClickListener mOnItemClickListener;

    private RefreshHintContentListener mRefreshListener;


    /**
     * The ListView is kept so updateItem can locate on-screen rows and scroll them; the inflater
     * comes from the same context used for strings and Glide.
     */
    public FragmentAskMsgAdapter(Context context, List<FragmentAskMsgEntity> coll, ListView listView, int phoneHeight, boolean isZh) {
        this.context = context;
        this.coll = coll;
        this.mListView =listView;
        this.phoneHeight =phoneHeight;
        this.isZh = isZh;

        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return coll.size();
    }

    public Object getItem(int position) {
        return coll.get(position);
    }

    /**
     * Ids equal positions, so an id moves with its row whenever entries are inserted or removed
     * ahead of it.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the list reference; rows on screen keep their old content until the list is told
     * the data changed.
     */
    public void setListData(List<FragmentAskMsgEntity> list){
        this.coll = list;
    }

    /**
     * Affects only reply rows built afterwards, since the avatar is chosen inside getView.
     */
    public void setLanguage(boolean isZh){
        this.isZh = isZh;
    }

    /**
     * Item类型数 - 根据消息类型总数来确定
     */
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FragmentAskMsgEntity entity = coll.get(position);
        int msgType = entity.getMsgType();

        String content = entity.getMessage();
        String addContent = entity.getReminderTime();

        ViewHolder viewHolder = new ViewHolder();

        if (msgType == IMsgViewType.IMVT_TO_MSG) {
            convertView = mInflater.inflate(
                    R.layout.fragment_chatgpt_ask_item_msg_receive, null);

            viewHolder.llReminder = convertView.findViewById(R.id.ll_fragment_ask_to_do_reminder);
            viewHolder.tvAdd = convertView.findViewById(R.id.tv_fragment_ask_add);
            viewHolder.rlShare = convertView.findViewById(R.id.rl_fragment_ask_share);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_fragment_ask_content);
            viewHolder.ivGif = convertView.findViewById(R.id.iv_fragment_ask_gif);
            viewHolder.ivAudioPlay = convertView.findViewById(R.id.iv_fragment_ask_audio_play);
            viewHolder.ivHead = convertView.findViewById(R.id.iv_fragment_ask_userhead);

            // Passes the entity's reminderTimeState, which the lines below set on every bind, so
            // the listener learns whether a reminder is being added or cancelled.
            viewHolder.llReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onAdd(position,coll.get(position).isReminderTimeState());
                    }
                }
            });
            viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onShare(position);
                    }
                }
            });
            viewHolder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mAudioPlayListener) {
                        mAudioPlayListener.onAudioPlay(position);
                    }
                }
            });

            Log.e("tester mmp","getView entity.getAiModel()="+entity.getAiModel());
            // aiModel 0 picks a language-dependent avatar; any other value shows the deepseek
            // switch icon.
            if(entity.getAiModel() == 0){
                if(isZh){
                    viewHolder.ivHead.setImageResource(R.mipmap.gpt_zh_icon);
                }else{
                    viewHolder.ivHead.setImageResource(R.mipmap.gpt_icon);
                }

            }else{
                viewHolder.ivHead.setImageResource(R.mipmap.ic_ai_model_switch_deepseek);
            }

            // An empty reminder time shows the add label and stores true; a non-empty one, say
            // "08:30", shows the cancel label and stores false, and onAdd receives that stored
            // state.
            if(addContent.isEmpty()){
                viewHolder.tvAdd.setText(context.getString(R.string.hint_chatgpt_add));
                coll.get(position).setReminderTimeState(true);
            }else{
                viewHolder.tvAdd.setText(context.getString(R.string.hint_chatgpt_cancel));
                coll.get(position).setReminderTimeState(false);
            }

            // An empty message means the reply is still pending: the text and action buttons are
            // hidden and an animated waiting GIF plays until updateItem reverses these
            // visibilities.
            if(content.isEmpty()){
                viewHolder.tvContent.setVisibility(View.GONE);
                viewHolder.llReminder.setVisibility(View.GONE);
                viewHolder.rlShare.setVisibility(View.GONE);
                Glide.with(context).asGif().load(R.mipmap.gpt_wait).into(viewHolder.ivGif);
                viewHolder.ivAudioPlay.setVisibility(View.GONE);
            }

            viewHolder.tvContent.setText(content);

        } else if (msgType == 2){
            convertView = mInflater.inflate(
                    R.layout.fragment_chatgpt_ask_item_msg_send, null);

            viewHolder.tvContent = convertView.findViewById(R.id.tv_fragment_ask_send_content);
            viewHolder.ivUserhead = convertView.findViewById(R.id.iv_fragment_ask_send_userhead);
            // The user's avatar is read from icon.jpg in the app's external Pictures directory;
            // when the file is absent the layout's own image stays.
            File imgFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/icon" + ".jpg");
            if (imgFile.exists()) {
                // Centre-cropped, then rounded with a 180-pixel corner radius.
                Glide.with(context).asBitmap().load(imgFile).transform(new CenterCrop(), new RoundedCorners(180)).into(viewHolder.ivUserhead);
            }
            viewHolder.tvContent.setText(content);

        }else if(msgType == 0){
            convertView = mInflater.inflate(
                    R.layout.fragment_chatgpt_ask_item_msg_hint, null);

            viewHolder.llHintContent1 = convertView.findViewById(R.id.ll_fragment_ask_hint_content1);
            viewHolder.llHintContent2 = convertView.findViewById(R.id.ll_fragment_ask_hint_content2);
            viewHolder.llHintContent3 = convertView.findViewById(R.id.ll_fragment_ask_hint_content3);
            viewHolder.llHintContent4 = convertView.findViewById(R.id.ll_fragment_ask_hint_content4);
            viewHolder.llRefresh = convertView.findViewById(R.id.ll_fragment_ask_refresh);

            viewHolder.tvHintContent1 = convertView.findViewById(R.id.tv_fragment_ask_hint_content1);
            viewHolder.tvHintContent2 = convertView.findViewById(R.id.tv_fragment_ask_hint_content2);
            viewHolder.tvHintContent3 = convertView.findViewById(R.id.tv_fragment_ask_hint_content3);
            viewHolder.tvHintContent4 = convertView.findViewById(R.id.tv_fragment_ask_hint_content4);

            // Each of the four suggestion rows sends whatever text its TextView shows at tap time,
            // so a refresh changes what the next tap sends.
            viewHolder.llHintContent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent1.getText().toString();
                    if (null != mRefreshListener) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });
            viewHolder.llHintContent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent2.getText().toString();
                    if (null != mRefreshListener) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });
            viewHolder.llHintContent3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent3.getText().toString();
                    if (null != mRefreshListener) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });
            viewHolder.llHintContent4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String hintContent = viewHolder.tvHintContent4.getText().toString();
                    if (null != mRefreshListener) {
                        mRefreshListener.onSendHintContent(hintContent);
                    }
                }
            });

            viewHolder.llRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap shows the set for the current code and then advances it: code 0
                    // shows strings 1 to 4 and moves to 1, 1 shows 5 to 8, 2 shows 9 to 12, and 3
                    // shows 13 to 16 and wraps to 0.
                    if(code == 0){
                        code = 1;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content1));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content2));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content3));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content4));
                    }else if(code == 1){
                        code = 2;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content5));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content6));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content7));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content8));
                    }else if(code == 2){
                        code = 3;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content9));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content10));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content11));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content12));
                    }else if(code == 3){
                        code = 0;
                        viewHolder.tvHintContent1.setText(context.getString(R.string.hint_gpt_ask_content13));
                        viewHolder.tvHintContent2.setText(context.getString(R.string.hint_gpt_ask_content14));
                        viewHolder.tvHintContent3.setText(context.getString(R.string.hint_gpt_ask_content15));
                        viewHolder.tvHintContent4.setText(context.getString(R.string.hint_gpt_ask_content16));
                    }
                }
            });

        }
        viewHolder.msgType = msgType;

        // The holder is stored as the tag, though getView never reads it back because it always
        // inflates anew.
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Position -1 means no row to update. The views looked up carry the ids of the receive layout
     * that getView inflates for msgType 1 rows.
     */
    public void updateItem(int position, String content){
        View view  = position != -1 ? getViewByPosition(position,mListView) : null;
        Log.e("TAG","position="+position+"view="+view);
        if(view!=null&& position!=-1){
            TypeTextView tvContent = view.findViewById(R.id.tv_fragment_ask_content);
            LinearLayout llReminder = view.findViewById(R.id.ll_fragment_ask_to_do_reminder);
            RelativeLayout rlShare = view.findViewById(R.id.rl_fragment_ask_share);
            ImageView ivGif = view.findViewById(R.id.iv_fragment_ask_gif);
            ImageView ivAudioPlay = view.findViewById(R.id.iv_fragment_ask_audio_play);

            // Undoes the pending state set in getView: the GIF is hidden and the text, reminder
            // and share views are shown, while the audio button waits for typing to finish.
            ivGif.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            llReminder.setVisibility(View.VISIBLE);
            rlShare.setVisibility(View.VISIBLE);

            // The clickable and audio-visibility changes inside these callbacks run only when
            // mOnItemClickListener is set, because they sit inside its null check.
            tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
                @Override
                public void onTypeStart() {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onTypeStart();
                        llReminder.setClickable(false);
                        rlShare.setClickable(false);
                        ivAudioPlay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTypeOver() {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onTypeOver();
                        llReminder.setClickable(true);
                        rlShare.setClickable(true);
                        ivAudioPlay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTypeCurrentText(String currentText) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onTypeCurrentText(currentText);
                    }

                    int tvHeight = view.getHeight();
                    int tvHeight2 = llReminder.getHeight();
                    Log.d("手机的高度====",phoneHeight+"");
                    Log.d("当前子view的高度==",tvHeight+"");
                    Log.d("llReminderHeight高度==",tvHeight2+"");

                    // While the row plus a 350-pixel margin fits the screen, the last item is
                    // reselected to follow the text; e.g. with phoneHeight 1600, a 1200-pixel row
                    // keeps scrolling, but at 1300 pixels 1650 is not below 1600, so the list
                    // stacks from the bottom and typing stops early.
                    if((tvHeight+350)<phoneHeight){
                        mListView.setSelection(mListView.getCount()-1);
                    }else{
                        mListView.setStackFromBottom(true);
                        tvContent.stop();
                    }
                }

            });
            // Starting only after the listener is attached lets onTypeStart disable the buttons
            // for the whole run.
            tvContent.start(content);
        }

    }

    /**
     * Returns the on-screen child when pos is visible; otherwise it has the adapter build a new
     * row that is not attached to the list.
     */
    private View getViewByPosition(int pos, ListView listView) {
        int firstListItemPosition = listView.getFirstVisiblePosition();
        // With first visible position 5 and 4 children, the last visible is 8, and pos 6 maps to
        // child index 6 - 5 = 1.
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Receives add, share and typing-progress events from reply rows; without it those taps do
     * nothing and buttons are not toggled during typing.
     */
    public void setOnItemClickListener(OnGptItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the text of a tapped suggestion row in the hint panel.
     */
    public void setRefreshListener(RefreshHintContentListener refreshListener){
        this.mRefreshListener = refreshListener;
    }

    public void setAudioPlayListener(AudioPlayListener playListener){
        this.mAudioPlayListener = playListener;
    }


    /**
     * Only the fields of the layout inflated for the row's msgType are filled; the rest stay null.
     */
    static class ViewHolder { // 自定义控件集合
        public int msgType; // 消息类型

        public TypeTextView tvContent; // 消息内容
        public TextView tvAdd;
        public TextView tvHintContent1,tvHintContent2,tvHintContent3,tvHintContent4;
        public LinearLayout llReminder, llHintContent1,llHintContent2,llHintContent3,llHintContent4,llRefresh;
        public RelativeLayout rlShare;

        public ImageView ivUserhead,ivHead,ivGif , ivAudioPlay;

    }
}
