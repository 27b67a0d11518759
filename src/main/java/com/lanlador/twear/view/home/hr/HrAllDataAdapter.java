/*
 * Feeds month groups and their day rows to an ExpandableListView. Group i is the month string at
 * mGroup index i and its children are mItemList index i, so both lists must have the same length
 * and order. HrAllDataActivity supplies them through the constructor and later through setData.
 * pageNum, set only by setData, selects whether a child row shows a min–max range or a single
 * reading, and row views are recycled through view holders stored in each view's tag.
 */
package com.lanlador.twear.view.home.hr;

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

public class HrAllDataAdapter extends BaseExpandableListAdapter {
    private List<String> mGroup;
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<List<HrAllDayStaticModel>> mItemList;
    /**
     * Starts at 1 to match the activity's initial tab, since the constructor takes no page.
     */
    private int pageNum=1;

    public HrAllDataAdapter(Context context, List<String> group, List<List<HrAllDayStaticModel>> itemList) {
        this.mContext = context;
        mGroup = group;
        mItemList = itemList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the list; callers must call notifyDataSetChanged afterwards, as the activity
     * does.
     */
    public void setData(List<String> group, List<List<HrAllDayStaticModel>> itemList,int pageNums) {
        mGroup = group;
        mItemList = itemList;
        pageNum=pageNums;
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes mItemList by group position, so a group without a matching child list would
        // throw here.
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
        // Ids are plain positions that change whenever the lists are rebuilt, which is why
        // hasStableIds returns false.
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
        GroupViewHolder groupViewHolder = null;
        // Inflates the row and caches its views only when nothing is recycled; otherwise it reuses
        // the holder stored in the tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            groupViewHolder.tvGroup = convertView.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = convertView.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup =  convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Both branches set the icon and background, since a recycled view may carry the other
        // state.
        if (isExpanded) {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);

        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }

        String date = mGroup.get(groupPosition);
        groupViewHolder.tvGroup.setText(date);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        HrAllDayStaticModel hrAllDayStaticModel = mItemList.get(groupPosition).get(childPosition);
        String day = mItemList.get(groupPosition).get(childPosition).getHeartDay();

        int heartRateMin = hrAllDayStaticModel.getMin();
        int heartRateMax=hrAllDayStaticModel.getMax();
        int heartRateAverage=hrAllDayStaticModel.getHeartRateAverage();
        // Takes characters 5 to 9 and turns dashes into slashes, so a heartDay in yyyy-MM-dd form
        // shows as MM/dd; a heartDay shorter than ten characters throws here.
        String date = day.substring(5, 10).replace("-","/");
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.hr_all_day_elv_child_item, parent, false);
            childViewHolder.rlChild= convertView.findViewById(R.id.rl_child_item);
            childViewHolder.vLine= convertView.findViewById(R.id.v_child_line);
            childViewHolder.tvValueMin=convertView.findViewById(R.id.tv_hr_all_day_value_min);
            childViewHolder.tvValueMax=convertView.findViewById(R.id.tv_hr_all_day_value_max);
            childViewHolder.tvValueLine=convertView.findViewById(R.id.tv_hr_all_day_value_line);
            childViewHolder.tvChildDate=convertView.findViewById(R.id.tv_hr_all_day_child_date);
            childViewHolder.tvChildUnit=convertView.findViewById(R.id.tv_hr_all_day_value_unit);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Tab 1 shows the day's range as min, separator, max. Tabs 2 and 3 hide min and the
        // separator and put the record's own reading, stored as the average, in the max field.
        // Visibility is set on both paths because a recycled row may come from the other layout.
        if(pageNum==1){
            childViewHolder.tvValueMin.setVisibility(View.VISIBLE);
            childViewHolder.tvValueLine.setVisibility(View.VISIBLE);
            childViewHolder.tvValueMin.setText(""+heartRateMin);
            childViewHolder.tvValueMax.setText(""+heartRateMax);
            childViewHolder.tvChildDate.setText(date);
            childViewHolder.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bmp));
        }else {
            childViewHolder.tvValueMin.setVisibility(View.GONE);
            childViewHolder.tvValueLine.setVisibility(View.GONE);
            childViewHolder.tvValueMin.setText(""+heartRateMin);
            childViewHolder.tvValueMax.setText(""+heartRateAverage);
            childViewHolder.tvChildDate.setText(date);
            childViewHolder.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bmp));
        }

        // The last child gets the closing background and no divider, while the others get a plain
        // white background and a divider line.
        if (isLastChild) {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            childViewHolder.vLine.setVisibility(View.GONE);
        }else {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            childViewHolder.vLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }




    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so the list can deliver clicks on them.
        return true;
    }

    class GroupViewHolder {
        TextView tvGroup;
        RelativeLayout rlGroup;
        ImageView ivGroup;

    }

    class ChildViewHolder {
        TextView tvChildDate;
        TextView tvValueMin;
        TextView tvValueMax;
        TextView tvValueLine;
        TextView tvChildUnit;
        RelativeLayout rlChild;
        View vLine;
    }

}
