/*
 * Supplies the expandable list with month labels as groups and weight records as children; group
 * i's children are the list at index i of mItemList. The lists are held by reference, and setData
 * only swaps the references, so the caller must call notifyDataSetChanged afterwards. Each child
 * row reads its day's minimum and maximum weight from IbandDB at bind time. Group and child rows
 * reuse recycled views through view holders stored as tags.
 */
package com.lanlador.twear.view.home.weight;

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

import java.util.List;

/**
 * 最外层是BaseExpandableListAdapter
 */
public class WeightAllDataAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to read the weight unit string for child rows.
     */
    private Context mContext;
    /**
     * 一级数据
     **/
    private List<String> mGroup;
    /**
     * 二级数据
     **/
    private List<List<WeightManageModel>> mItemList;
    private final LayoutInflater mInflater;

    public WeightAllDataAdapter(Context context, List<String> groupList, List<List<WeightManageModel>> itemList) {
        mContext = context;
        mGroup = groupList;
        mItemList = itemList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Both lists must have the same length, because getChildrenCount and getChild index mItemList
     * by group position; a shorter mItemList throws IndexOutOfBoundsException.
     */
    public void setData(List<String> groupList, List<List<WeightManageModel>> itemList) {
        mGroup = groupList;
        mItemList = itemList;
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
        // Ids are just positions, which is why hasStableIds reports false.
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
        GroupViewHolder groupViewHolder;
        // A new row has its views looked up once and cached in a holder tag, and a recycled row
        // reuses that holder.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            groupViewHolder.tvGroup = convertView.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = convertView.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup = convertView.findViewById(R.id.rl_group_item);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // 判断isExpanded就可以控制是按下还是关闭，同时更换图片
        if (isExpanded) {
            // Expanded groups show the up arrow and the expanded background, and collapsed ones
            // show the down arrow and the other background. Both branches set both, so a recycled
            // row never keeps the wrong state.
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        // 设置分组的group
        String date = mGroup.get(groupPosition);
        // Shows the month key exactly as WeightAllDataActivity built it.
        groupViewHolder.tvGroup.setText(date);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The values come from the database per day, so a row shows the whole day's range even
        // though the activity keeps only one record per day.
        String date = mItemList.get(groupPosition).get(childPosition).getWeightDay();
        float minWeight = IbandDB.getInstance().getDataWeightMin(date);
        float maxWeight = IbandDB.getInstance().getDataWeightMax(date);
        // Characters 5 to 9 of the day string, with dashes turned into slashes, form the row
        // label. A day string shorter than ten characters throws StringIndexOutOfBoundsException.
        String dateStr = date.substring(5, 10).replace("-", "/");
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.hr_all_day_elv_child_item, parent, false);
            holder.rlChild = convertView.findViewById(R.id.rl_child_item);
            holder.vLine = convertView.findViewById(R.id.v_child_line);
            holder.tvValueMin = convertView.findViewById(R.id.tv_hr_all_day_value_min);
            holder.tvValueMax = convertView.findViewById(R.id.tv_hr_all_day_value_max);
            holder.tvChildDate = convertView.findViewById(R.id.tv_hr_all_day_child_date);
            holder.tvChildUnit = convertView.findViewById(R.id.tv_hr_all_day_value_unit);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Concatenating the float prints Java's float text, for example 60.0.
        holder.tvValueMin.setText(minWeight + "");
        holder.tvValueMax.setText(maxWeight + "");
        holder.tvChildDate.setText(dateStr);
        holder.tvChildUnit.setText(mContext.getString(R.string.hint_unit_weight_home));

        // The last child gets the closing background and hides its divider, and other rows get the
        // opposite, so recycled rows are reset either way.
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

    /**
     * 二级列表
     */
    class ChildViewHolder {
        RelativeLayout rlChild;
        View vLine;
        TextView tvValueMin, tvValueMax, tvChildDate, tvChildUnit;
    }

    /**
     * 一级列表
     */
    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }
}
