/*
 * Lists saved to-do reminders. Each row shows a category label and icon derived from the item's
 * type, plus its title, content and time. Depending on modeState a row also shows either delete
 * and share buttons or a selection checkbox. Rows reuse convertView through a ViewHolder kept in
 * the view's tag. Taps and checkbox changes are passed to the OnItemListener by position, or by
 * item id for checks. The adapter never removes items or changes their state itself.
 */
package com.lanlador.twear.gpt.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.gpt.bean.ToDoReminderModel;

import java.util.ArrayList;
import java.util.List;

public class GPTToDoListAdapter extends BaseAdapter {
    private String TAG="GPTToDoListAdapter";

    private List<ToDoReminderModel> list;
    /**
     * True means selection mode: the checkbox is shown, delete and share are hidden, and detail
     * taps are ignored.
     */
    private boolean modeState;
    private Context mContext;

    public boolean cbState=false;
    /**
     * onCheckedClick receives the item's id; the other callbacks receive its list position.
     */
    public interface OnItemListener {
        void onShareClick(int position);

        void onDeleteClick(int position);

        void onCheckedClick(int id, boolean b);

        void onStartDetails(int position);
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public GPTToDoListAdapter(List<ToDoReminderModel> list, boolean modeState, Context mContext) {
        new ArrayList<>();
        this.list = list;
        this.modeState = modeState;
        this.mContext = mContext;
    }

    /**
     * Replaces the data and the mode together; notifyDataSetChanged is still needed for visible
     * rows to reflect them.
     */
    public void setListData(List<ToDoReminderModel> list, boolean modeState) {
        this.list = list;
        this.modeState = modeState;
    }

    public Activity mActivity;
    public OnItemListener mOnItemListener;

    /**
     * mOnItemListener is read at click time, so replacing it also applies to rows already bound.
     */
    public void setOnItemListener(Activity poActivity, OnItemListener ponItemListener) {
        mActivity=poActivity;
        mOnItemListener = ponItemListener;
        Log.d(TAG,"setOnItemListener onItemListener : "+ponItemListener);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled. Otherwise the holder stored in the
        // tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_gpt_to_do_list_item, parent, false);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.checkbox_to_do_list_item);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image_to_do_list_item);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type_to_do_list_item);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_to_do_list_item);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_to_do_list_item);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_to_do_list_item);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_to_do_list_item_delete);
            holder.tvShare = (TextView) convertView.findViewById(R.id.tv_to_do_list_item_share);
            holder.llDetails = (LinearLayout) convertView.findViewById(R.id.ll_details_to_do_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row may still show the previous mode.
        if (modeState) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvShare.setVisibility(View.GONE);
        } else {
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvShare.setVisibility(View.VISIBLE);
        }
        // Types 2 to 9 set both label and icon. Any other type gets the ask/translate icon, and
        // its label is set below only for 1, 20 and 21. For example, type 20 shows that icon with
        // the free Q&A label. Any other unlisted type keeps whatever label the recycled row or
        // layout already had.
        int type = list.get(position).getType();
        switch (type) {
            case 2:
                holder.tvType.setText(mContext.getString(R.string.hint_sport_plan));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_sport_plan);
                break;
            case 3:
                holder.tvType.setText(mContext.getString(R.string.hint_health_diet));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_health_diet);
                break;
            case 4:
                holder.tvType.setText(mContext.getString(R.string.hint_short_video_script));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_short_video);
                break;
            case 5:
                holder.tvType.setText(mContext.getString(R.string.hint_xiaohongshu));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_xiao_hong_shu);
                break;
            case 6:
                holder.tvType.setText(mContext.getString(R.string.hint_daily_weekly));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_daily_weekly);
                break;
            case 7:
                holder.tvType.setText(mContext.getString(R.string.hint_e_comm));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_e_commerce);
                break;
            case 8:
                holder.tvType.setText(mContext.getString(R.string.hint_title_generate));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_title_generator);
                break;
            case 9:
                holder.tvType.setText(mContext.getString(R.string.hint_travel_strategy));
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_travel_strategy);
                break;
            default:
                holder.ivImage.setImageResource(R.mipmap.chatgpt_oval_ask_translate);
                break;
        }
        if (type == 1) {
            holder.tvType.setText(mContext.getString(R.string.hint_health_q_a));
        } else if (type == 20) {
            holder.tvType.setText(mContext.getString(R.string.hint_free_q_a));
        } else if (type == 21) {
            holder.tvType.setText(mContext.getString(R.string.hint_intelligent_translation));
        }
        String content = list.get(position).getContent();
        String time = list.get(position).getTime();
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvContent.setText(content);
        holder.tvTime.setText(time);
        // The old listener is removed before setChecked. Otherwise restoring a recycled checkbox's
        // state would fire the previous row's listener and report a change for the wrong item.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(list.get(position).isState());
        // Listeners are recreated on each bind so the captured position matches the item now shown
        // in this row.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"onClick tvDelete v: "+v);
                Log.d(TAG,"onClick tvDelete mOnItemListener: "+mOnItemListener);
                Log.d(TAG,"onClick tvDelete adapter : "+GPTToDoListAdapter.this);
                if (mOnItemListener != null) {
                    mOnItemListener.onDeleteClick(position);
                }
                Log.d("position=====", position + "");
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onShareClick( position);
                }
            }
        });
        holder.llDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details is allowed only outside selection mode.
                if (!modeState) {
                    if (mOnItemListener != null)
                        mOnItemListener.onStartDetails( position);
                }

            }
        });
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = list.get(position).getId();
                int type = list.get(position).getType();
                int msgId = list.get(position).getMsgId();
                if (mOnItemListener != null) {
                    // Only the listener is told about the change. The checkbox is reset from
                    // isState on the next bind, so a check lasts only if the listener updates the
                    // model.
                    mOnItemListener.onCheckedClick( id, isChecked);
                }
            }


        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvType, tvTitle, tvContent, tvTime, tvDelete, tvShare;
        CheckBox cbSelect;
        LinearLayout llDetails;
    }

}
