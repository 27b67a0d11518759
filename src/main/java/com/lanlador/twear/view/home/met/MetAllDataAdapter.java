/*
 * Adapts a month list and a parallel list of per-month MET record lists to ExpandableListView.
 * Group rows show the month and an arrow for the expanded state. Child rows show the record's MET
 * number and its month-day, and the last row of a group is styled differently. Views are reused
 * through holders stored as view tags.
 */
package com.lanlador.twear.view.home.met;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.lanlador.twear.bean.MetModel;

import java.util.List;

public class MetAllDataAdapter extends BaseExpandableListAdapter {
    private List<String> mGroup;
    private List<List<MetModel>> mItemList;
    private Context mContext;
    private final LayoutInflater mInflater;


    /**
     * Stores the caller's lists by reference, so it sees the activity's later changes to those
     * same instances.
     */
    public MetAllDataAdapter(Context context, List<String> group, List<List<MetModel>> itemList) {
        this.mContext = context;
        this.mGroup = group;
        this.mItemList = itemList;
        this.mInflater = LayoutInflater.from(context);
    }




    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Uses the same index as mGroup, so both lists must have equal length and matching order.
        return mItemList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroup.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return i;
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
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated only when no recycled view is passed in. The holder kept in the
        // tag spares the findViewById calls when a view is reused.
        if (view == null) {
            groupViewHolder = new GroupViewHolder();
            view = mInflater.inflate(R.layout.step_elv_group_item, viewGroup, false);
            groupViewHolder.tvGroup = view.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = view.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup = view.findViewById(R.id.rl_group_item);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // b is the expanded flag: expanded groups get the up arrow and their own background,
        // collapsed ones the down arrow.
        if (b) {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }

        String model = mGroup.get(i);
        groupViewHolder.tvGroup.setText(model);

        return view;
    }

    @Override
    public View getChildView(int i, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        // The record is read before the view is prepared, so a reused row is always refilled with
        // this position's data.
        String date=mItemList.get(i).get(childPosition).getMetDay();
        int metData=mItemList.get(i).get(childPosition).getMetNum();
        // Needs a day string of at least ten characters; for yyyy-MM-dd, characters 5 to 9 give
        // MM-dd.
        String s=date.substring(5,10);

        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = mInflater.inflate(R.layout.met_elv_child_item, viewGroup, false);
            childViewHolder.rlChild = view.findViewById(R.id.rl_child_item);
            childViewHolder.vLine = view.findViewById(R.id.v_child_line);
            childViewHolder.tvChild = view.findViewById(R.id.tv_met_value);
            childViewHolder.tvChildDate = view.findViewById(R.id.tv_met_child_date);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Appending an empty string turns the int into its decimal text, so the int is not
        // mistaken for a string resource id.
        childViewHolder.tvChild.setText(metData+"");
        childViewHolder.tvChildDate.setText(s);
        // b is the last-child flag: the last row of a group gets the closing background and no
        // divider line, and every other row shows the divider.
        if (b) {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            childViewHolder.vLine.setVisibility(View.GONE);

        } else {
            childViewHolder.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            childViewHolder.vLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }


    class ChildViewHolder {

        TextView tvChild;
        RelativeLayout rlChild;
        View vLine;
        TextView tvChildDate;
    }
}
