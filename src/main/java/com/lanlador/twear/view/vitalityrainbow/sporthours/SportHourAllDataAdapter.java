/*
 * Feeds an ExpandableListView from two parallel lists: mGroup holds the month headers, and
 * mItemList holds at the same index that group's per-day count rows. The adapter reads the given
 * lists directly, so both must keep the same length and be changed together, followed by
 * notifyDataSetChanged. Group and child views are recycled through holder objects stored as view
 * tags. Each bind sets every styled property, so a reused view shows no stale state.
 */
package com.lanlador.twear.view.vitalityrainbow.sporthours;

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

public class SportHourAllDataAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private Context mContext;
    private List<String> mGroup; //组的数据集
    private List<List<SportHourCountBean>> mItemList; //group下的item列表数据集

    public SportHourAllDataAdapter(Context context, List<String> groupList, List<List<SportHourCountBean>> list) {
        mContext = context;
        mGroup = groupList;
        mItemList = list;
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

    /**
     * Ids are only positions, which is why hasStableIds reports false.
     */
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
        View retView;
        GroupViewHolder groupHolder = null;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder tag, letting later binds skip findViewById.
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            retView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            groupHolder.tvGroup = retView.findViewById(R.id.tv_group);
            groupHolder.ivGroup = retView.findViewById(R.id.iv_group_img);
            groupHolder.rlGroup = retView.findViewById(R.id.rl_group_item);
            retView.setTag(groupHolder);
        } else {
            retView = convertView;
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        //设置相应的数据
        if (isExpanded) {
            groupHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        //获取当前分组的分组名称
        String str = mGroup.get(groupPosition);
        //设置分组名称
        groupHolder.tvGroup.setText(str);
        return retView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View retView;
        ChildViewHolder itemHolder;

        // Child text is the count, a space and a localized suffix. The date takes characters 5 to
        // 10 and turns dashes into slashes, so a yyyy-MM-dd day becomes MM/dd. These reads come
        // before the recycle check and throw on a day shorter than ten characters.
        String name = mItemList.get(groupPosition).get(childPosition).getCount()+" ";
        String date = mItemList.get(groupPosition).get(childPosition).getDate().substring(5, 10).replace("-", "/");

        if (convertView == null) {
            itemHolder = new ChildViewHolder();
            retView = mInflater.inflate(R.layout.heat_elv_child_item, parent, false);
            itemHolder.tvChild = retView.findViewById(R.id.tv_heat_child_name);
            itemHolder.tvChildDate = retView.findViewById(R.id.tv_heat_child_date);
            itemHolder.rlChild = retView.findViewById(R.id.rl_child_item);
            itemHolder.vLine = retView.findViewById(R.id.v_child_line);
            retView.setTag(itemHolder);
        } else {
            retView = convertView;
            itemHolder = (ChildViewHolder) convertView.getTag();
        }
        itemHolder.tvChild.setText(name+mContext.getString(R.string.hint_home_sr_times));
        itemHolder.tvChildDate.setText(date);

        // The last child of a group gets the closing background and hides its divider, while other
        // children restore the plain background and show it, since a recycled row may carry either
        // look.
        if (isLastChild) {
            itemHolder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            itemHolder.vLine.setVisibility(View.GONE);
        } else {
            itemHolder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            itemHolder.vLine.setVisibility(View.VISIBLE);
        }
        return retView;
    }

    //孩子是否可以被选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The holders are inner classes, so each instance keeps a reference to the adapter.
     */
    class GroupViewHolder {
        RelativeLayout rlGroup;
        TextView tvGroup;
        ImageView ivGroup;
    }

    class ChildViewHolder {
        RelativeLayout rlChild;
        TextView tvChild;
        TextView tvChildDate;
        View vLine;
    }
}
