/*
 * Adapts month group titles and per-month lists of BoModel records for an ExpandableListView. Both
 * lists are held by reference, passed in at construction and replaced through setData. Child
 * lookups index mItemList by group position, so the two lists must have the same length and order.
 * Group rows show the month with an arrow and background that follow the expanded state. Child
 * rows query IbandDB for each day's minimum and maximum every time a row is bound.
 */
package com.lanlador.twear.view.home.bo;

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
import com.lanlador.twear.bean.BoModel;

import java.util.List;

public class BoAllDataAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<String> mGroup;
    private List<List<BoModel>> mItemList;


    public BoAllDataAdapter(Context mContext, List<String> mGroup, List<List<BoModel>> mItemList) {
        this.mContext = mContext;
        this.mGroup = mGroup;
        this.mItemList = mItemList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps references; the caller must call notifyDataSetChanged afterward, as the activity
     * does.
     */
    public void setData(List<String> mGroup, List<List<BoModel>> mItemList) {

        this.mGroup = mGroup;
        this.mItemList = mItemList;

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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups and positions change when data is rebuilt, which is why
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        View view;

        // Rows are recycled: a new view is inflated only when none is offered. Its holder is
        // stored in the tag so reused views skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();

            view = mInflater.inflate(R.layout.step_elv_group_item, parent, false);

            viewHolder.tvGroup = view.findViewById(R.id.tv_group);
            viewHolder.ivGroup = view.findViewById(R.id.iv_group_img);
            viewHolder.rlGroup = view.findViewById(R.id.rl_group_item);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (GroupViewHolder) view.getTag();
        }

        // Expanded groups show the up arrow and a background matching the children below;
        // collapsed groups show the down arrow.
        if (isExpanded) {
            viewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            viewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            viewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            viewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }

        String groupName = mGroup.get(groupPosition);
        viewHolder.tvGroup.setText(groupName);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        View view;

        String fullDay = mItemList.get(groupPosition).get(childPosition).getboDay();

        // Makes two database queries per bound row; the minimum and maximum are computed for that
        // full day, not taken from the stored record.
        int minRate = IbandDB.getInstance().getBoMin(fullDay);
        int maxRate = IbandDB.getInstance().getBoMax(fullDay);
        // Characters 5 to 9 become the displayed date, so a day shaped like yyyy-MM-dd shows as
        // MM/dd; a string shorter than ten characters throws here.
        String day = fullDay.substring(5, 10).replace("-", "/");


        if (convertView == null) {
            vh = new ChildViewHolder();

            view = mInflater.inflate(R.layout.hr_all_day_elv_child_item, parent, false);

            vh.rlChild = view.findViewById(R.id.rl_child_item);
            vh.vLine = view.findViewById(R.id.v_child_line);
            vh.tvValueMin = view.findViewById(R.id.tv_hr_all_day_value_min);
            vh.tvValueMax = view.findViewById(R.id.tv_hr_all_day_value_max);
            vh.tvChildDate = view.findViewById(R.id.tv_hr_all_day_child_date);
            vh.tvChildUnit = view.findViewById(R.id.tv_hr_all_day_value_unit);

            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ChildViewHolder) view.getTag();
        }

        vh.tvValueMin.setText(minRate + "");
        vh.tvValueMax.setText(maxRate + "");
        vh.tvChildDate.setText(day);
        vh.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bo));

        // The last child gets its own background and no divider line, closing off the group, while
        // every other child shows the divider. Because views are reused, both branches must set
        // these values.
        if (isLastChild) {
            vh.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            vh.vLine.setVisibility(View.GONE);
        } else {
            vh.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            vh.vLine.setVisibility(View.VISIBLE);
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
        RelativeLayout rlChild;
        View vLine;
        TextView tvValueMin;
        TextView tvValueMax;
        TextView tvChildDate;
        TextView tvChildUnit;
    }

}
