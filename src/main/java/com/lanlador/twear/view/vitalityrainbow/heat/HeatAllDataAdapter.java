/*
 * Adapts two parallel lists to an ExpandableListView: month keys as groups and daily calorie
 * totals as children. Group rows show the month key, with an arrow and a background chosen by
 * expansion state. Child rows show the total cut to an int, a unit string and a shortened date.
 * Rows are recycled through view holders kept in each view's tag.
 */
package com.lanlador.twear.view.vitalityrainbow.heat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;

import java.util.List;

/**
 * 卡路里历史数据列表适配器
 */
public class HeatAllDataAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mGroup;
    /**
     * Held by reference; index i must line up with mGroup index i, or getChildrenCount and
     * getChild read the wrong month or go out of range.
     */
    private List<List<HeatCountBean>> mItemList;
    private final LayoutInflater mInflater;

    public HeatAllDataAdapter(Context mContext, List<String> mGroup, List<List<HeatCountBean>> mItemList) {
        this.mContext = mContext;
        this.mGroup = mGroup;
        this.mItemList = mItemList;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are plain positions that change whenever the data shifts, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view;
        // A recycled convertView already carries its holder in the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            holder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
            holder.ivGroup = (ImageView) view.findViewById(R.id.iv_group_img);
            holder.rlGroup = (RelativeLayout) view.findViewById(R.id.rl_group_item);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            view = convertView;
        }

        // Arrow and background are set on every call because a recycled view may still show the
        // other state.
        if (isExpanded) {
            holder.ivGroup.setImageResource(R.mipmap.all_data_up);
            holder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            holder.ivGroup.setImageResource(R.mipmap.all_data_down);
            holder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String g = mGroup.get(groupPosition);
        holder.tvGroup.setText(g);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast drops the fraction, so 12.9 shows as 12.
        int cal = (int) mItemList.get(groupPosition).get(childPosition).getCalorie();
        String date=mItemList.get(groupPosition).get(childPosition).getDate();
        // Takes characters 5 to 9 of a yyyy-MM-dd day, the MM-dd part, and swaps the dash so it
        // shows as MM/dd; a day shorter than ten characters throws.
        date=date.substring(5,10);
        date=date.replace("-","/");

        ChildViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ChildViewHolder();
            view = mInflater.inflate(R.layout.heat_elv_child_item, parent, false);
            holder.tvChild = (TextView) view.findViewById(R.id.tv_heat_child_name);
            holder.tvChildDate=(TextView)view.findViewById(R.id.tv_heat_child_date);
            holder.rlChild = (RelativeLayout) view.findViewById(R.id.rl_child_item);
            holder.vLine = view.findViewById(R.id.v_child_line);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.tvChild.setText(cal+mContext.getString(R.string.hint_unit_ka));
        holder.tvChildDate.setText(date);
        // The last child of a group gets the closing background and no divider; other rows reset
        // both because views are recycled.
        if (isLastChild) {
            holder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            holder.vLine.setVisibility(View.VISIBLE);
        }

        return view;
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
        TextView tvChild;
        TextView tvChildDate;
        RelativeLayout rlChild;
        View vLine;
    }
}
