/*
 * Feeds an ExpandableListView with one header row per group key and one row per blood-sugar record
 * under it. The children of group i are mItemList.get(i), so both lists need equal length and
 * matching order; the activity builds them that way. Rows are recycled through holders stored as
 * view tags. Each child row shows the reading, a shortened timestamp and a low, normal or high
 * label. setData only swaps the lists, so the caller must call notifyDataSetChanged afterwards.
 */
package com.lanlador.twear.view.home.bloodsugar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.BloodSugarModel;

import java.util.List;

public class BloodSugarAllDataAdapter extends BaseExpandableListAdapter {
    /**
     * 仅仅是使用来存储分组的数据
     */
    private List<String> mGroup;
    /**
     * 具体的数据是放在分组相应的子条目中
     */
    private List<List<BloodSugarModel>> mItemList;
    /**
     * 是用来构造视图的
     */
    private final LayoutInflater mInflater;
    /**
     * 上下文，用来传递过来
     */
    private Context mContext;

    /**
     * Keeps the given lists by reference, so the caller's later changes to them appear after
     * notifyDataSetChanged.
     */
    public BloodSugarAllDataAdapter(Context context, List<String> mGroup, List<List<BloodSugarModel>> list_i) {
        this.mContext = context;
        this.mGroup = mGroup;
        this.mItemList = list_i;
        //这里是父，子视图都需要
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Does not notify the list view; the activity calls notifyDataSetChanged right after this.
     */
    public void setData(List<String> mGroup, List<List<BloodSugarModel>> list_i) {
        this.mGroup = mGroup;
        this.mItemList = list_i;
    }

    //获得父view的个数
    @Override
    public int getGroupCount() {
        return mGroup.size();
    }


    //获得子view的个数:这里必须是返回当前Group中所对应集合的大小
    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs an mItemList entry at every group position; a position past its end throws.
        return mItemList.get(groupPosition).size();
    }

    //返回父view的数据bean
    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    //返回子view的数据bean
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    //获取父view的id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false: after setData, the same
        // id can refer to different data.
        return groupPosition;
    }

    //获取子view的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //id不稳定
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //重要！！！,这里是父view需要返回的ui布局
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder stored as the tag. Otherwise the holder comes from the tag and every field below
        // is overwritten.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // 装载父条目视图
            convertView = mInflater.inflate(R.layout.step_elv_group_item, parent, false);
            //查找父条目中的控件
            groupViewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = (ImageView) convertView.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
            //缓存数据(标记setTag)
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        }
        // Both the icon and the background are set in each branch, because a recycled row may have
        // been left in the other state.
        if (isExpanded) {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        //根据groupPosition来设置值
        String groupName = mGroup.get(groupPosition);
        groupViewHolder.tvGroup.setText(groupName);
        return convertView;
    }

    //重要！！！,这里是子view需要返回的ui布局
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        int stepSize = mItemList.get(groupPosition).size();
        float s = mItemList.get(groupPosition).get(childPosition).getBloodSugar();
        String sDate = mItemList.get(groupPosition).get(childPosition).getBloodSugarDate();
        // Expects a space-separated date and time with parts of at least 10 and 5 characters;
        // otherwise substring or strings[1] throws. For input shaped like YYYY-MM-DD HH:MM:SS,
        // dashes become slashes and the substrings give MM/DD HH:MM.
        sDate = sDate.replace("-", "/");
        String[] strings = sDate.split(" ");
        sDate = "";
        // Concatenation uses Java's float formatting, so 5.6 shows as 5.6 and 7 shows as 7.0.
        String stepCount = "" + s;
        if (strings != null && strings.length > 0) {
            sDate = strings[0].substring(5, 10) + " " + strings[1].substring(0, 5);
        }
        String bsLevel;
        // Same strict thresholds as the activity's filters: below 4.4 is low, above 10 is high,
        // and 4.4 through 10 inclusive is normal.
        if (s < 4.4) {
            bsLevel = mContext.getString(R.string.blood_sugar_low);
        } else if (s > 10) {
            bsLevel = mContext.getString(R.string.blood_sugar_high);
        } else {
            bsLevel = mContext.getString(R.string.blood_sugar_normal);
        }
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            //装载子条目视图
            convertView = mInflater.inflate(R.layout.bs_elv_child_item, parent, false);
            //查找子条目中的控件
            childViewHolder.tvChild = (TextView) convertView.findViewById(R.id.tv_bs_child_name);
            childViewHolder.tvChildDate = (TextView) convertView.findViewById(R.id.tv_bs_child_date);
            childViewHolder.tvChildState = (TextView) convertView.findViewById(R.id.tv_bs_child_state);
            childViewHolder.rlChild = (RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            childViewHolder.vLine = convertView.findViewById(R.id.v_child_line);
            //缓存数据(标记setTag)
            convertView.setTag(childViewHolder);

        } else {

            childViewHolder = (ChildViewHolder) convertView.getTag();

        }
        //根据groupPosition和childPosition来设置值
        childViewHolder.tvChild.setText(stepCount);
        childViewHolder.tvChildDate.setText(sDate);
        childViewHolder.tvChildState.setText(bsLevel);
        // The last child of a group gets its own background and hides the divider. The else branch
        // restores both, because the row may be recycled from a last position.
        if (isLastChild) {
            //最后一个子条目单独处理背景图
            childViewHolder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            childViewHolder.vLine.setVisibility(View.GONE);
        } else {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            childViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 子条目可以点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 子view的viewHolder
     */
    class ChildViewHolder {
        TextView tvChild;
        TextView tvChildDate;
        TextView tvChildState;
        RelativeLayout rlChild;
        View vLine;
    }

    /**
     * 父view的viewHolder
     */
    class GroupViewHolder {

        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }
}
