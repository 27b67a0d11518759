/*
 * Adapts the month labels and per-month sleep records built by SleepAllDataActivity to an
 * ExpandableListView. The two lists are held by reference and must stay index-aligned, with one
 * record list per label. Group rows show the label with an up or down arrow. Each child row looks
 * up that day's total sleep minutes in IbandDB and shows it as hours and two-digit minutes beside
 * a month/day date.
 */
package com.lanlador.twear.view.home.sleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.SleepModel;

import java.util.List;

public class SleepAllDataAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroup;
    private List<List<SleepModel>> mItemList;
    private final LayoutInflater mInflater;

    /**
     * Keeps the caller's lists rather than copies, so later changes to them show after
     * notifyDataSetChanged.
     */
    public SleepAllDataAdapter(Context mContext, List<String> mGroupList, List<List<SleepModel>> mItemSet) {
        this.mContext = mContext;
        this.mGroup = mGroupList;
        this.mItemList = mItemSet;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if mItemList has fewer entries than mGroup.
        return mItemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are just positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group_img);
            holder.rlGroup = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Recycled views keep the last state, so both branches must set the arrow and background.
        if (isExpanded) {
            holder.ivGroup.setImageResource(R.mipmap.all_data_up);
            holder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            holder.ivGroup.setImageResource(R.mipmap.all_data_down);
            holder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String s = mGroup.get(groupPosition);
        holder.tvGroup.setText(s);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String sleepDay = mItemList.get(groupPosition).get(childPosition).getSleepDay();
        // Queried on every bind, so scrolling hits the database once per visible child row.
        int totalSleep = IbandDB.getInstance().getTotalSleep(sleepDay);
        // Splits total minutes: 485 gives hour 8 and minute 5.
        int hour = totalSleep / 60;
        int minute = totalSleep % 60;
        // Takes characters 5 to 9 of the day string and turns dashes into slashes for the date
        // column.
        String date = sleepDay.substring(5, 10).replace("-", "/");
        String fen = "";
        // Pads minutes to two digits, so 5 becomes "05" and 42 stays "42". Hours are not padded.
        if (minute > 9) {
            fen = "" + minute;
        } else {
            fen = "0" + minute;
        }
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.step_elv_child_item, parent, false);
            holder.tvChild = (TextView) convertView.findViewById(R.id.tv_step_child_name);
            holder.tvChildDate = (TextView) convertView.findViewById(R.id.tv_step_child_date);
            holder.rlChild = (RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            holder.vLine = convertView.findViewById(R.id.v_child_line);
            holder.ivNext = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The arrow is hidden on every bind because a child row here leads nowhere.
        holder.ivNext.setVisibility(View.GONE);
        holder.tvChild.setText(hour + mContext.getString(R.string.hint_unit_sleep) + fen + mContext.getString(R.string.unit_min));
        holder.tvChildDate.setText(date);
        // The last child of a group gets the closing background and no divider line. Others get a
        // plain background and a visible divider.
        if (isLastChild) {
            holder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            holder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }

    class ChildViewHolder {
        TextView tvChild, tvChildDate;
        RelativeLayout rlChild;
        View vLine;
        ImageView ivNext;
    }
}
