/*
 * Adapts the activity's group keys and per-group model lists for an ExpandableListView. mGroup and
 * mItemList must stay index-aligned, with group i's children at mItemList.get(i). setData swaps
 * both lists and the page number, and the caller must then notify the adapter. getChildView uses
 * pageNum to choose between a min-to-max range and a single value.
 */
package com.lanlador.twear.view.home.hrallday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.bean.HrAllDayStaticModel;

import java.util.List;

public class HrAllDayDataAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mGroup;
    private List<List<HrAllDayStaticModel>> mItemList;
    private final LayoutInflater mInflater;
    /**
     * Mirrors the activity's tab: 1 shows each child's min and max, any other value shows one
     * reading.
     */
    private int pageNum = 1;

    public HrAllDayDataAdapter(Context context, List<String> group, List<List<HrAllDayStaticModel>> itemList) {
        mContext = context;
        mGroup = group;
        mItemList = itemList;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the passed lists by reference and does not redraw; the activity follows each call with
     * notifyDataSetChanged.
     */
    public void setData(List<String> group, List<List<HrAllDayStaticModel>> itemList,int page) {
        mGroup = group;
        mItemList = itemList;
        pageNum = page;
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException unless mItemList has an entry for every group position.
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
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }

    class ChildViewHolder {
        RelativeLayout rlChild;
        View vLine;
        TextView tvChildDate,tvValueMin,tvValueMax,tvChildUnit,tvValueLine;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // A row is inflated and its holder stored as the tag only when convertView is null; a
        // recycled view reuses the holder from its tag.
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
        // Both branches set the arrow and the background, so a recycled view never keeps its
        // previous expanded state.
        if (isExpanded) {
            holder.ivGroup.setImageResource(R.mipmap.all_data_up);
            holder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            holder.ivGroup.setImageResource(R.mipmap.all_data_down);
            holder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String day = mGroup.get(groupPosition);
        holder.tvGroup.setText(day);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        HrAllDayStaticModel model = mItemList.get(groupPosition).get(childPosition);
        String day = mItemList.get(groupPosition).get(childPosition).getHeartDay();
        int average = model.getHeartRateAverage();
        int min = model.getMin();
        int max = model.getMax();
        // The shown date is characters 5 through 9 of the day string with dashes turned into
        // slashes; a day shorter than ten characters throws.
        String date = day.substring(5,10).replace("-","/");
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hr_all_day_elv_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.rlChild = (RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            holder.vLine = convertView.findViewById(R.id.v_child_line);
            holder.tvValueMin = (TextView) convertView.findViewById(R.id.tv_hr_all_day_value_min);
            holder.tvValueMax = (TextView) convertView.findViewById(R.id.tv_hr_all_day_value_max);
            holder.tvValueLine = (TextView) convertView.findViewById(R.id.tv_hr_all_day_value_line);
            holder.tvChildDate = (TextView) convertView.findViewById(R.id.tv_hr_all_day_child_date);
            holder.tvChildUnit = (TextView) convertView.findViewById(R.id.tv_hr_all_day_value_unit);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // On page 1 a row reads min, separator, max. On other pages min and separator are hidden
        // and the max view shows the average field, which for high and low pages holds the single
        // reading. Visibility is set in every branch because a recycled row may come from another
        // page.
        if(pageNum == 1){
            holder.tvValueMin.setVisibility(View.VISIBLE);
            holder.tvValueLine.setVisibility(View.VISIBLE);
            holder.tvValueMin.setText(""+min);
            holder.tvValueMax.setText(""+max);
            holder.tvChildDate.setText(date);
            holder.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bmp));
        }else{
            holder.tvValueMin.setVisibility(View.GONE);
            holder.tvValueLine.setVisibility(View.GONE);
            holder.tvValueMin.setText(""+min);
            holder.tvValueMax.setText(""+average);
            holder.tvChildDate.setText(date);
            holder.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bmp));
        }
        // The last child of a group gets its own background and no divider; the others get the
        // plain background with the divider shown.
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
}
