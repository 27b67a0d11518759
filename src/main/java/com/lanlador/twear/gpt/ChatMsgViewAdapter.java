/*
 * Renders ChatActivity's shared list of ChatMsgEntity, inflating a left or right bubble per entry
 * type and forwarding taps on the reminder, share and re-ask controls to the
 * OnGptItemClickListener given to setOnItemClickListener. An answer whose text is still empty
 * shows a waiting GIF. updateItem later finds that row's view, reveals its text and controls and
 * starts the TypeTextView typing, relaying its start, progress and end events to the listener.
 * While typing runs, the row's reminder and share controls are unclickable.
 */
package com.lanlador.twear.gpt;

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

import java.io.File;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	
	private static final int ITEMCOUNT = 2; // 消息Item数，本例只有来、发两种消息Item
	private OnGptItemClickListener mOnItemClickListener;
	private Context context;
	private List<ChatMsgEntity> coll;
	private ListView mListView;
	private String TAG = "ChatMsgViewAdapter";

	private LayoutInflater mInflater;
	
	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll, ListView listView) {
		this.context = context;
		this.coll = coll;
		this.mListView = listView;
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {

		return coll.size();
	}

	public Object getItem(int position) {

		return coll.get(position);
	}

	public long getItemId(int position) {

		return position;
	}
	
	public int getViewTypeCount() {
		return ITEMCOUNT;
	}

	/**
	 * Inflates a fresh row on every call and picks the layout by type; each click listener
	 * captures this row's position and reports it only when a listener has been set.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChatMsgEntity entity = coll.get(position);
		int itemType = entity.getMsgType();
		String message = entity.getMessage();
		String needReminderTime = entity.getReminderTime();
		boolean isReAsk = entity.getReAsk();

		ViewHolder viewHolder = new ViewHolder();

		// type 1: answer, type 2: user message, other: welcome message
		if (itemType == 1) {
			convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
			viewHolder.llReminder = (LinearLayout) convertView.findViewById(R.id.ll_to_do_reminder);
			viewHolder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
			viewHolder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_share);
			viewHolder.llReminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onAdd(position);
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
			viewHolder.tvContent = (TypeTextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.ivGif = (ImageView) convertView.findViewById(R.id.iv_gif);
			// An answer with an empty message is the placeholder from ChatActivity.send(): its
			// text and controls are hidden and the waiting GIF plays until updateItem reveals
			// them.
			if(message.isEmpty()){
				viewHolder.tvContent.setVisibility(View.GONE);
				viewHolder.llReminder.setVisibility(View.GONE);
				viewHolder.rlShare.setVisibility(View.GONE);
				Glide.with(context).asGif().load(R.mipmap.gpt_wait).into(viewHolder.ivGif);
			}
			// The label follows ChatActivity's onAdd toggle: add when no reminder is set, cancel
			// when one is.
			if(needReminderTime.isEmpty()){
				viewHolder.tvAdd.setText(context.getString(R.string.add));
			}else {
				viewHolder.tvAdd.setText(context.getString(R.string.hint_cancel));
			}
		} else if (itemType == 2) {
			convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
			viewHolder.tvContent = (TypeTextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.llReAsk = (LinearLayout) convertView.findViewById(R.id.ll_re_ask);
			viewHolder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			// The avatar is loaded only when icon.jpg exists in the app's external pictures
			// directory; it is center-cropped, then rounded with a 180-pixel corner radius.
			File userHeadImgFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/icon.jpg");
			if (userHeadImgFile.exists()) {
				Glide.with(context).asBitmap().load(userHeadImgFile).transform(new CenterCrop(),new RoundedCorners(180)).into(viewHolder.ivUserhead);
			}
			viewHolder.llReAsk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onReAsk(position);
					}
				}
			});
			// Visible only after ChatActivity's failure branch has flagged this question.
			if(isReAsk){
				viewHolder.llReAsk.setVisibility(View.VISIBLE);
			}else {
				viewHolder.llReAsk.setVisibility(View.GONE);
			}
		}else {
			convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
			viewHolder.tvContent = (TypeTextView) convertView.findViewById(R.id.tv_chatcontent);
			viewHolder.llReminder = (LinearLayout) convertView.findViewById(R.id.ll_to_do_reminder);
			viewHolder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rl_share);
			viewHolder.llReminder.setVisibility(View.GONE);
			viewHolder.rlShare.setVisibility(View.GONE);
		}
		viewHolder.msgType = itemType;

		convertView.setTag(viewHolder);

		// Set for every type; for the placeholder the text is empty and hidden.
		viewHolder.tvContent.setText(entity.getMessage());
		
		return convertView;
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TypeTextView tvContent;
		public ImageView ivUserhead;
		public LinearLayout llReminder;
		public TextView tvAdd;
		public RelativeLayout rlShare;
		public LinearLayout llReAsk;
		public ImageView ivGif;
		public int msgType;
	}

	public void updateItem(int updatePosition,String needUpdateString){
		// -1 comes from an empty list (getCount() - 1) and is skipped.
		View view = updatePosition == -1 ? null : getViewByPosition(updatePosition,mListView);
		Log.e(TAG,"position=" + updatePosition + "view=" + view);
		if(view != null){
			if(updatePosition != -1){
				TypeTextView tvContent = (TypeTextView) view.findViewById(R.id.tv_chatcontent);
				LinearLayout llReminder = (LinearLayout) view.findViewById(R.id.ll_to_do_reminder);
				RelativeLayout rlShare = (RelativeLayout) view.findViewById(R.id.rl_share);
				ImageView ivGif = (ImageView) view.findViewById(R.id.iv_gif);
				// Reverses what getView hid for the placeholder row.
				ivGif.setVisibility(View.GONE);
				tvContent.setVisibility(View.VISIBLE);
				llReminder.setVisibility(View.VISIBLE);
				rlShare.setVisibility(View.VISIBLE);
				tvContent.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
					@Override
					public void onTypeStart() {
						if(mOnItemClickListener != null){
							mOnItemClickListener.onTypeStart();
							// Reminder and share stay unclickable while the text types out and
							// become clickable again in onTypeOver; both changes happen only when
							// a listener is set.
							llReminder.setClickable(false);
							rlShare.setClickable(false);
						}
					}

					@Override
					public void onTypeOver() {
						if(mOnItemClickListener != null){
							mOnItemClickListener.onTypeOver();
							llReminder.setClickable(true);
							rlShare.setClickable(true);
						}
					}

					@Override
					public void onTypeCurrentText(String currentText) {
						if(mOnItemClickListener != null){
							mOnItemClickListener.onTypeCurrentText(currentText);
						}
						// Scrolls to the bottom on each typing step so the growing text stays in
						// view.
						mListView.setSelection(mListView.getCount() - 1);
					}
				});
				// start() begins the typing that drives the callbacks above.
				tvContent.start(needUpdateString);

			}
		}

	}

	/**
	 * For a visible position returns the on-screen child: with first visible position 3 and 5
	 * children the range is 3 to 7, so position 6 is child 3. Outside that range it builds a new
	 * view through getView, which is not attached to the list.
	 */
	private View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition ) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}


	public void setOnItemClickListener(OnGptItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

}
