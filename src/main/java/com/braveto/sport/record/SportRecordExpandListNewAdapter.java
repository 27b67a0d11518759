/*
 * Binds sport records to a two-level expandable list: each group row shows one period's totals,
 * and its children are the individual SportStepModel sessions under it. The group list and the
 * list of child lists are kept as passed in and indexed in parallel, so mItemList.get(i) holds the
 * children of mGroup.get(i). Android calls getGroupView and getChildView for each visible row.
 * Each call inflates a layout only when no recycled view is given and caches that row's widgets in
 * a holder stored as the view's tag. Both row binders read the unit setting through TimeUtil on
 * every call and choose their distance and pace labels from it.
 */
package com.braveto.sport.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.sport.R;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.service.RunService;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class SportRecordExpandListNewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Group headers; index i here pairs with index i in mItemList.
     */
    private List<SportRecordExpandGroupItemNew> mGroup;
    /**
     * One child list per group, in the same order as mGroup; getChildrenCount, getChild and
     * getChildView index it by group position, so every group needs an entry here.
     */
    private List<List<SportStepModel>> mItemList;
    /**
     * Created once from the context so every row inflation reuses it.
     */
    private final LayoutInflater mInflater;

    public SportRecordExpandListNewAdapter(Context context, List<SportRecordExpandGroupItemNew> group, List<List<SportStepModel>> itemList) {
        mContext = context;
        mGroup = group;
        mItemList = itemList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Size of the child list at the same index, so a group with no sessions still needs an
        // entry here, an empty list giving zero children.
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
        // Ids are plain positions; with hasStableIds returning false the list does not rely on
        // them to track rows across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child id is the position inside its group, so the same id repeats across groups.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A null convertView means no recycled row is available: inflate the group layout and
        // cache every widget in a holder kept in the tag, so later calls skip findViewById.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.sport_record_elv_group_item_new, viewGroup, false);
            holder.tvGroup = convertView.findViewById(R.id.tv_group);
            holder.ivGroup = convertView.findViewById(R.id.iv_group_img);
            holder.rlGroup = convertView.findViewById(R.id.rl_group_item);
            holder.tvTotalDistance = convertView.findViewById(R.id.tv_group_total_distance);
            holder.tvTotalTimeLength = convertView.findViewById(R.id.tv_group_total_time_length);
            holder.tvTotalTimes = convertView.findViewById(R.id.tv_group_total_times);
            holder.tvTotalHeat = convertView.findViewById(R.id.tv_group_total_heat);
            holder.tvSingleDistanceRun = convertView.findViewById(R.id.tv_group_single_distance_run);
            holder.tvSingleDistanceWalk = convertView.findViewById(R.id.tv_group_single_distance_walk);
            holder.tvSingleDistanceBike = convertView.findViewById(R.id.tv_group_single_distance_bike);

            holder.llRun = convertView.findViewById(R.id.ll_group_single_run);
            holder.llWalk = convertView.findViewById(R.id.ll_group_single_walk);
            holder.llBike = convertView.findViewById(R.id.ll_group_single_bike);

            holder.tvDistanceUnit = convertView.findViewById(R.id.tv_group_diatance_unit);
            holder.tvRunUnit = convertView.findViewById(R.id.tv_group_run_unit);
            holder.tvWalkUnit = convertView.findViewById(R.id.tv_group_walk_unit);
            holder.tvBikeUnit = convertView.findViewById(R.id.tv_group_bike_unit);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Both branches set the arrow and the background because a recycled view may still show
        // the other state.
        if (isExpanded) {
            holder.ivGroup.setImageResource(R.mipmap.sport_all_data_up);
            holder.rlGroup.setBackgroundResource(R.drawable.sport_elv_group_item_bg);
        } else {
            holder.ivGroup.setImageResource(R.mipmap.sport_all_data_down);
            holder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }

        String groupName = mGroup.get(i).getTime();
        String totalDistance = mGroup.get(i).getTotalDistance();
        String totalTimeLength = mGroup.get(i).getTotalTimeLength();
        String totalHeat = mGroup.get(i).getTotalHeat();
        String runDistance = mGroup.get(i).getRunDistance();
        String walkDistance = mGroup.get(i).getWalkDistance();
        String bikeDistance = mGroup.get(i).getBikeDistance();

        int totalCount = mGroup.get(i).getTotalCount();
        // Unit setting read through TimeUtil under "data_setting_unit" with default 0; the value 1
        // selects the labels built from hint_unit_inch_mi below, any other value selects the plain
        // group hint strings.
        int measure_unit = (int) TimeUtil.get(mContext,"data_setting_unit",0);

        // An empty per-type distance hides that type's block. The visible branch is needed so a
        // recycled row hidden for another group shows again. isEmpty is called on each string, so
        // the group item must supply an empty string rather than null.
        if(runDistance.isEmpty()){
            holder.llRun.setVisibility(View.GONE);
        }else {
            holder.llRun.setVisibility(View.VISIBLE);
        }
        if (walkDistance.isEmpty()){
            holder.llWalk.setVisibility(View.GONE);
        }else{
            holder.llWalk.setVisibility(View.VISIBLE);
        }
        if(bikeDistance.isEmpty()){
            holder.llBike.setVisibility(View.GONE);
        }else{
            holder.llBike.setVisibility(View.VISIBLE);
        }

        holder.tvGroup.setText(groupName);
        // Truncate to two decimal places
        double d = Double.valueOf(totalDistance);
        // totalDistance must parse as a number, or Double.valueOf throws. Moving the point two
        // places and taking intValue drops the digits past the hundredths toward zero: "3.456"
        // becomes 345.6, then 345, and 345/100F prints 3.45; "5" prints 5.0.
        holder.tvTotalDistance.setText(""+BigDecimal.valueOf(d).movePointRight(2).intValue()/100F);
        // The total's unit label comes from TimeUtil.getUnit, not from measure_unit.
        holder.tvDistanceUnit.setText(TimeUtil.getUnit(mContext));
        holder.tvTotalTimeLength.setText(totalTimeLength);
        holder.tvTotalTimes.setText(""+totalCount);
        holder.tvTotalHeat.setText(totalHeat);
        holder.tvSingleDistanceRun.setText(runDistance);
        holder.tvSingleDistanceWalk.setText(walkDistance);
        holder.tvSingleDistanceBike.setText(bikeDistance);

        if(measure_unit !=1){
            holder.tvRunUnit.setText(mContext.getString(R.string.hint_sport_record_group_run));
            holder.tvWalkUnit.setText(mContext.getString(R.string.hint_sport_record_group_walk));
            holder.tvBikeUnit.setText(mContext.getString(R.string.hint_sport_record_group_bike));
        }else{
            // For unit setting 1 each label is the sport name followed by the hint_unit_inch_mi
            // text in parentheses.
            holder.tvRunUnit.setText(mContext.getString(R.string.running)+"("+ mContext.getString(R.string.hint_unit_inch_mi)+")");
            holder.tvWalkUnit.setText(mContext.getString(R.string.hint_walk)+"("+ mContext.getString(R.string.hint_unit_inch_mi)+")");
            holder.tvBikeUnit.setText(mContext.getString(R.string.hint_cycling)+"("+ mContext.getString(R.string.hint_unit_inch_mi)+")");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Fetched before the holder check because the model is needed whichever way the holder is
        // obtained.
        SportStepModel stepModel = mItemList.get(groupPosition).get(childPosition);
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.sport_record_elv_child_item_new, parent, false);
            holder.ivType = convertView.findViewById(R.id.iv_child_sport_type);
            holder.tvChildSportName = convertView.findViewById(R.id.tv_child_sport_name);
            holder.tvChildTime = convertView.findViewById(R.id.tv_child_sport_time);
            holder.tvChildDistance = convertView.findViewById(R.id.tv_child_sport_distance);
            holder.tvChildTimeLength = convertView.findViewById(R.id.tv_child_sport_time_length);
            holder.tvChildPace = convertView.findViewById(R.id.tv_child_sport_pace);
            holder.tvChildDistanceUnit = convertView.findViewById(R.id.tv_sr_child_distance_unit);
            holder.tvChildPaceUnit = convertView.findViewById(R.id.tv_sr_child_pace_unit);

            holder.rlChild = convertView.findViewById(R.id.rl_child_item);
            holder.vLine = convertView.findViewById(R.id.v_child_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        int measure_unit = (int) TimeUtil.get(mContext,"data_setting_unit",0);
        int sportMode = stepModel.getSportMode();
        String childSportName = getModeStr(sportMode);
        String childTime = stepModel.getStepDate();
        String newChildTime = "";
        // An empty date leaves the label blank. Otherwise the date needs a space between its date
        // and time parts and at least two hyphens in the date part. The month and day fields at
        // indices 1 and 2 are joined with the localized month and day suffixes and then the time
        // part, and the first field is dropped. A date lacking these pieces throws
        // ArrayIndexOutOfBoundsException.
        if (childTime.length() > 0) {
            String[] time = childTime.split(" ");
            String[] time_1 = time[0].split("-");
            newChildTime = time_1[1] + mContext.getString(R.string.hint_title_month) + time_1[2] + mContext.getString(R.string.hint_title_day) + " " + time[1];
        }
        // getImgId returns 0 for a mode it does not know.
        int resourceId = getImgId(sportMode);
        String childDistance = TimeUtil.miToKm(stepModel.getStepMileage(),mContext);
        // The step time is multiplied by 1000 before RunService.stampToDate formats it as the
        // duration text.
        String childTimeLength = RunService.stampToDate(stepModel.getStepTime()*1000);
        // Pace is split on colons. With at least two parts, the first two become the minute and
        // second marks, so "5:30" shows 5'30" and any further parts are ignored. With fewer parts
        // the 00'00" default stays.
        String[] pace = stepModel.getPace().split(":");
        String childPace = "00'00\"";
        if (pace.length >= 2) {
            childPace = pace[0] + "'" + pace[1] + "\"";
        }

        // An unknown mode skips setImageResource, so the view keeps whatever icon it already
        // shows.
        if (resourceId != 0) {
            holder.ivType.setImageResource(resourceId);
        }
        holder.tvChildSportName.setText(childSportName);
        holder.tvChildTime.setText(newChildTime);
        holder.tvChildDistance.setText(childDistance);
        holder.tvChildTimeLength.setText(childTimeLength);
        holder.tvChildPace.setText(childPace);

        // Unlike the group row, setting 1 uses hint_unit_inch_mi and any other value uses
        // hint_unit_mi, for both the distance and the pace labels.
        if(measure_unit ==1){
            holder.tvChildDistanceUnit.setText(mContext.getString(R.string.hint_unit_inch_mi));
            holder.tvChildPaceUnit.setText(mContext.getString(R.string.hint_unit_inch_mi));
        }else{
            holder.tvChildDistanceUnit.setText(mContext.getString(R.string.hint_unit_mi));
            holder.tvChildPaceUnit.setText(mContext.getString(R.string.hint_unit_mi));
        }

        // The last child of a group gets its own background and no divider. Both branches are set
        // because rows are recycled between positions.
        if (isLastChild) {
            holder.rlChild.setBackgroundResource(R.drawable.sport_elv_child_item_bg);
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.rlChild.setBackgroundResource(R.drawable.sport_normal_white_bg);
            holder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row accepts selection.
        return true;
    }

    /**
     * Widgets of one child row, looked up once at inflation and reused through the view tag.
     */
    class ChildViewHolder {
        ImageView ivType;
        TextView tvChildSportName;
        TextView tvChildTime;
        TextView tvChildDistance;
        TextView tvChildTimeLength;
        TextView tvChildPace;
        TextView tvChildDistanceUnit;
        TextView tvChildPaceUnit;
        LinearLayout rlChild;
        View vLine;
    }

    /**
     * Widgets of one group row, cached through the tag in the same way as ChildViewHolder.
     */
    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivGroup;
        LinearLayout rlGroup;
        TextView tvTotalDistance;
        TextView tvTotalTimeLength;
        TextView tvTotalTimes;
        TextView tvTotalHeat;
        TextView tvSingleDistanceRun;
        TextView tvSingleDistanceWalk;
        TextView tvSingleDistanceBike;
        LinearLayout llRun;
        LinearLayout llWalk;
        LinearLayout llBike;

        TextView tvDistanceUnit;
        TextView tvRunUnit;
        TextView tvWalkUnit;
        TextView tvBikeUnit;
    }

    // Sport modes: 1001 outdoor run, 1002 indoor run, 1003 cycling, 1004 walk, 1005 climb
    private String getModeStr(int resourceId){
        // Maps a sport mode to its localized name. A value matching none of the five constants
        // returns the empty string, which the child row then shows as a blank name.
        String sportNameStr = "";
        switch (resourceId){
            case Constants.RUN_MODE:
                sportNameStr = mContext.getString(R.string.outdoor_running);
                break;
            case Constants.STEP_MODE:
                sportNameStr = mContext.getString(R.string.indoor_running);
                break;
            case Constants.BIKE_MODE:
                sportNameStr = mContext.getString(R.string.cycling);
                break;
            case Constants.WALK_MODE:
                sportNameStr = mContext.getString(R.string.hint_walk);
                break;
            case Constants.CLIMB_MODE:
                sportNameStr = mContext.getString(R.string.sport_climb);
                break;
        }
        return sportNameStr;
    }

    private int getImgId(int resourceId) {
        // Maps the same five modes as getModeStr to icon resources. 0 marks an unknown mode, and
        // getChildView checks for it before setting the image.
        int imgId = 0;
        switch (resourceId) {
            case Constants.RUN_MODE:
                imgId = R.mipmap.sport_record_type_outdoor_run_new;
                break;
            case Constants.STEP_MODE:
                imgId = R.mipmap.sport_record_type_indoor_run_new;
                break;
            case Constants.BIKE_MODE:
                imgId = R.mipmap.sport_record_type_bike_new;
                break;
            case Constants.WALK_MODE:
                imgId = R.mipmap.sport_record_type_walk_new;
                break;
            case Constants.CLIMB_MODE:
                imgId = R.mipmap.sport_record_type_climb;
                break;
        }
        return imgId;
    }
}
