/*
 * Feeds the expandable list with one group per key string and one child row per record, reading
 * both from two parallel lists indexed by group position. setData swaps those lists without
 * notifying, so callers must follow it with notifyDataSetChanged. Each child row shows the day's
 * lowest and highest high/low values, fetched from IbandDB by the record's day string each time
 * the row is bound. Group and child rows recycle convertView through holder objects stored as view
 * tags.
 */
package com.lanlador.twear.view.home.bp;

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
import com.lanlador.twear.bean.BpModel;

import java.util.List;

public class BpAllDataAdapter extends BaseExpandableListAdapter {
    //group和child的集合
    private Context mContext;
    private List<String> mGroup;//组列表
    private List<List<BpModel>> mItemList;//总子项列表，包含了每个组内子项列表
    private final LayoutInflater mInflater;//获取布局填充器显示布局

//构造函数

    public BpAllDataAdapter(Context context, List<String> group, List<List<BpModel>> itemList) {
        mContext = context;
        mGroup = group;
        // Stores the caller's list references as they are, so later changes to those lists appear
        // after the next notify.
        mItemList = itemList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only replaces the references and does not redraw.
     */
    public void setData(List<String> group, List<List<BpModel>> itemList) {
        mGroup = group;
        mItemList = itemList;
    }

    //获取组的个数
    @Override
    public int getGroupCount() {
        // Callers must keep mGroup and mItemList the same length, because getChildrenCount indexes
        // mItemList by group position.
        return mGroup.size();//组的长度
    }

    //获取指定的group位置，获取子项的个数，
    @Override
    public int getChildrenCount(int groupPosition) {
        //子项中每组中子项的集合，List.get（groupPosition）获取指定位置的组的子项集合，再.size()指定集合的子项个数（item.size）

        return mItemList.get(groupPosition).size();
    }

    //获取指定位置组中的条目
    @Override
    public Object getGroup(int groupPosition) {

        return mGroup.get(groupPosition);
    }

    //获取指定位置group组中指定位置的子项数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).get(childPosition);
    }

    //获取组的id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id refers to a different group
        // once groups are removed or the filter changes.
        return groupPosition;
    }

    //获取子项id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //获取的ID是否具有唯一值，这里返回false即可
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获取组视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder vh;//ViewHolder是为了避免子项过于复杂时内存的占用，尽量定义在这个方法里
        // A recycled row is reused only with its tag, so it must have been inflated by this method
        // with a GroupViewHolder attached.
        if (null == convertView) {
            //将布局转换为view对象，即布局填充器显示布局
            vh = new GroupViewHolder();

            view = mInflater.inflate(R.layout.step_elv_group_item, parent, false);

            vh.tvGroup = view.findViewById(R.id.tv_group);
            vh.ivGroup = view.findViewById(R.id.iv_group_img);
            vh.rlGroup = view.findViewById(R.id.rl_group_item);
            view.setTag(vh);
        } else {
            //如果缓存里面有就不需要重画了，使用缓存的就行了
            view = convertView;
            vh = (GroupViewHolder) convertView.getTag();

        }
        // An expanded group shows the up arrow with the background that joins it to its children;
        // a collapsed group shows the down arrow with a standalone background.
        if (isExpanded) {
            vh.ivGroup.setImageResource(R.mipmap.all_data_up);
            vh.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            vh.ivGroup.setImageResource(R.mipmap.all_data_down);
            vh.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String tax = mGroup.get(groupPosition);
        vh.tvGroup.setText(tax);
        return view;
    }

    //获取子项视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        View view;
        ChildViewHolder vh;//ViewHolder是为了避免子项过于复杂时内存的占用，尽量定义在这个方法里
        if (null == convertView) {
            //将布局转换为view对象，即布局填充器显示布局
            vh = new ChildViewHolder();
            view = mInflater.inflate(R.layout.bp_elv_child_item, viewGroup, false);
            vh.rlChild = view.findViewById(R.id.rl_child_item);
            vh.vLine = view.findViewById(R.id.v_child_line);
            vh.tvValueMin = view.findViewById(R.id.tv_bp_value_min);
            vh.tvValueMax = view.findViewById(R.id.tv_bp_value_max);
            vh.tvChildDate = view.findViewById(R.id.tv_bp_child_date);
            vh.tvChildUnit = view.findViewById(R.id.tv_bp_value_unit);
            view.setTag(vh);
        } else {
            //如果缓存里面有就不需要重画了，使用缓存的就行了
            view = convertView;
            vh = (ChildViewHolder) convertView.getTag();

        }
        // Each bind runs four IbandDB queries keyed by this record's day string, and each half of
        // the min and max pairs comes from its own query.
        String date = mItemList.get(groupPosition).get(childPosition).getBpDay();
        int[] bpCompare = new int[4];//依次为：最低高压，最低低压，最高高压，最高低压

        //获取指定天数的最低高压
        bpCompare[0] = IbandDB.getInstance().getBpHighMin(date);
        //获取指定天数的最低低压
        bpCompare[1] = IbandDB.getInstance().getBpLowMin(date);
        //获取指定天数的最高高压
        bpCompare[2] = IbandDB.getInstance().getBpHighMax(date);
        //获取指定天数的最高低压
        bpCompare[3] = IbandDB.getInstance().getBpLowMax(date);


        // Takes characters 5 to 9 and turns dashes into slashes, so a yyyy-MM-dd day string shows
        // as MM/dd; a day string shorter than ten characters throws here.
        String tvDate = date.substring(5, 10).replace("-", "/");
        // Shown as high/low: for example, minimums of 110 and 70 give "110/70".
        vh.tvValueMin.setText(bpCompare[0] + "/" + bpCompare[1]);
        vh.tvValueMax.setText(bpCompare[2] + "/" + bpCompare[3]);
        vh.tvChildDate.setText(tvDate);
        vh.tvChildUnit.setText(mContext.getString(R.string.hint_unit_bp));
        // b is true for the last child in its group: that row gets the closing background and
        // hides its divider line.
        if (b) {
            vh.rlChild.setBackgroundResource(R.drawable.elv_child_item_bg);
            vh.vLine.setVisibility(View.GONE);
        } else {
            vh.rlChild.setBackgroundResource(R.drawable.normal_white_bg);
            vh.vLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    //用来控制点击是否可以执行
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //将转换视图的对象缓存起来，全局变量记录组的数据，和子项的数据
    class ChildViewHolder {

        TextView tvValueMin;
        TextView tvValueMax;
        TextView tvChildDate;
        TextView tvChildUnit;
        RelativeLayout rlChild;
        View vLine;
    }

    /**
     * Same role for group rows: it caches the title, the arrow and the background container.
     */
    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        RelativeLayout rlGroup;
    }

}
