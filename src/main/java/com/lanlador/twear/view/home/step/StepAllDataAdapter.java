/*
 * Adapts month groups of step records for an ExpandableListView. Each group row shows a month
 * label from a list of strings. Its children, taken from the list of lists at the same index, show
 * a day's step count and its month and day. Both view methods reuse recycled rows through a holder
 * kept in the view's tag and set every state they change again.
 */
package com.lanlador.twear.view.home.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;

import java.util.List;

public class StepAllDataAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroup;
    /**
     * mItemList.get(i) is the child list of mGroup.get(i), so both lists must have the same size
     * and order.
     */
    private List<List<StepModel>> mItemList;
    private final LayoutInflater mInflater;


    public StepAllDataAdapter(Context context,
                              List<String> group,
                              List<List<StepModel>> list) {
        this.mContext = context;
        this.mGroup = group;
        this.mItemList = list;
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
        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            // 使用自定义的Item布局
            convertView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvGroup = convertView.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = convertView.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup = convertView.findViewById(R.id.rl_group_item);
            convertView.setTag(groupViewHolder);

        }

        // The icon and background are set on every bind, since a recycled row may come from a
        // group in the other expanded state.
        if (isExpanded) {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String group = mGroup.get(groupPosition);
        groupViewHolder.tvGroup.setText(group);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        int childSize = mItemList.get(groupPosition).size();
        // The count becomes text here and is later joined with the hint_step_text string.
        String childName = mItemList.get(groupPosition).get(childPosition).getStepNum() + "";
        String dayStr = "";
        String stepDay = mItemList.get(groupPosition).get(childPosition).getStepDay();
        // Characters 5 to 10 of a yyyy-MM-dd day are its month and day, so replacing the dash
        // gives an MM/dd label. A shorter string throws StringIndexOutOfBoundsException.
        String day = stepDay.substring(5, 10);
        dayStr = day.replace("-", "/");
        ChildViewHolder childViewHolder;
        // A recycled row already carries its ChildViewHolder, so the lookups run only on first
        // inflation.
        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            // 使用自定义的Item布局
            convertView = mInflater.inflate(R.layout.step_elv_child_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvChild = convertView.findViewById(R.id.tv_step_child_name);
            childViewHolder.tvChildDate = convertView.findViewById(R.id.tv_step_child_date);
            childViewHolder.rlChild = convertView.findViewById(R.id.rl_child_item);
            childViewHolder.vLine = convertView.findViewById(R.id.v_child_line);
            convertView.setTag(childViewHolder);

        }
        childViewHolder.tvChild.setText(childName +  mContext.getString(R.string.hint_step_text));
        childViewHolder.tvChildDate.setText(dayStr);
        // The last child gets the closing background with no divider, and the others get the plain
        // background with a divider. Both branches run, so recycled rows are reset.
        if (isLastChild) {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            childViewHolder.vLine.setVisibility(View.GONE);

        } else {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            childViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps reach StepAllDataActivity's OnChildClickListener.
        return true;
    }


    /**
     * Caches the group row's label, arrow icon and background container after first inflation.
     */
    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;

    }

    /**
     * Caches the child row's step text, date text, background container and divider.
     */
    class ChildViewHolder {
        TextView tvChild;
        TextView tvChildDate;
        RelativeLayout rlChild;
        View vLine;

    }
}
