/*
 * Adapts a month list and a parallel list of per-month pressure records to ExpandableListView.
 * Group rows show the month and an expand arrow. Each child row queries IbandDB for that day's
 * minimum and maximum and shows them with the month and day. setData lets the activity swap in
 * rebuilt lists after a tab change.
 */
package com.lanlador.twear.view.home.pressure;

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
import com.lanlador.twear.bean.PressureModel;

import java.util.List;

public class PressureAllDataAdapter extends BaseExpandableListAdapter {
    private List<String> mGroup;
    private List<List<PressureModel>> mItemList;
    private Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Keeps the caller's lists by reference, not copies.
     */
    public PressureAllDataAdapter(Context context, List<String> group, List<List<PressureModel>> itemList) {
        this.mContext = context;
        this.mGroup = group;
        this.mItemList = itemList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the references; the caller must call notifyDataSetChanged afterwards, as the
     * activity does.
     */
    public void setData(List<String> group, List<List<PressureModel>> itemList) {
        this.mGroup=group;
        this.mItemList=itemList;
    }


    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Reads the list at the same index as mGroup, so both lists need equal length and matching
        // order.
        return mItemList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroup.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mItemList.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are positions, and hasStableIds returns false, so they are not relied on across data
        // changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // The holder is stored in the tag, so a recycled row is refilled without repeating the
        // findViewById calls.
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
        // b is the expanded flag, which selects the arrow and the background.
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
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        String date = mItemList.get(i).get(i1).getPressureDay();
        // Both values come from the database on every bind of a row, not from the record, so
        // scrolling repeats these two queries for each visible child.
        int lowNum = IbandDB.getInstance().getPressurMin(date);
        int highNum = IbandDB.getInstance().getPressurMax(date);
        // For a yyyy-MM-dd string, characters 5 to 9 give MM-dd, and the replace turns it into
        // MM/dd.
        String s = date.substring(5, 10).replace("-", "/");

        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = mInflater.inflate(R.layout.bp_elv_child_item, viewGroup, false);
            childViewHolder.rlChild = view.findViewById(R.id.rl_child_item);
            childViewHolder.vLine = view.findViewById(R.id.v_child_line);
            childViewHolder.tvValueMin = view.findViewById(R.id.tv_bp_value_min);
            childViewHolder.tvValueMax = view.findViewById(R.id.tv_bp_value_max);
            childViewHolder.tvChildDate = view.findViewById(R.id.tv_bp_child_date);
            childViewHolder.tvChildUnit = view.findViewById(R.id.tv_bp_value_unit);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Appending an empty string turns the int into its text, so it is not read as a string
        // resource id.
        childViewHolder.tvValueMin.setText(lowNum + "");
        childViewHolder.tvValueMax.setText(highNum + "");
        childViewHolder.tvChildDate.setText(s);
        // The unit text is cleared on every bind, so a reused row never shows a leftover value.
        childViewHolder.tvChildUnit.setText("");
        // b is the last-child flag: the last row of a group gets the closing background and hides
        // the divider.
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

        TextView tvValueMin;
        RelativeLayout rlChild;
        View vLine;
        TextView tvChildDate;
        TextView tvValueMax;
        TextView tvChildUnit;
    }
}
