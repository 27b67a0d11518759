/*
 * Binds a two-level list of sport records: each group row shows summary figures from a
 * SportRecordExpandGroupItem, and its children are the SportStepModel entries at the same index in
 * a parallel list of lists. getGroupView and getChildView each reuse a recycled row through a
 * holder kept in the view's tag, then set every field again, because a reused row still carries
 * the state of the row it last showed. Child rows turn a numeric sport mode into a label and an
 * icon through getModeStr and getImgId, which use the same mode codes. They also reformat the
 * record's date, distance and duration for display.
 */
package com.lanlador.twear.view.home.sr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.twear.R;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.service.RunService;
import com.braveto.sport.utils.TimeUtil;

import java.util.List;

public class SportRecordExpandListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<SportRecordExpandGroupItem> mGroup;
    /**
     * mGroup and mItemList are parallel: the list at index i in mItemList holds the children of
     * group i. Both must have the same size and order, or getChildrenCount and getChild read the
     * wrong group or go out of range. The constructor stores the caller's lists by reference.
     */
    private List<List<SportStepModel>> mItemList;
    private final LayoutInflater mInflater;

    public SportRecordExpandListAdapter(Context context,
                                        List<SportRecordExpandGroupItem> group,
                                        List<List<SportStepModel>> list) {
        this.mContext = context;
        this.mGroup = group;
        this.mItemList = list;
        // Built once from the context and used by both view methods to inflate rows.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() { return mGroup.size(); }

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
        // Ids are plain positions and hasStableIds returns false, so the list does not treat them
        // as stable across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A recycled row already holds its GroupViewHolder in its tag, so the findViewById lookups
        // below run only when a row is first inflated.
        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.sport_record_elv_group_item,
                    parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvGroup = convertView.findViewById(R.id.tv_group);
            groupViewHolder.ivGroup = convertView.findViewById(R.id.iv_group_img);
            groupViewHolder.rlGroup = convertView.findViewById(R.id.rl_group_item);

            groupViewHolder.tvTotalDistance = convertView.findViewById(R.id.tv_group_total_distance);
            groupViewHolder.tvTotalTimeLength = convertView.findViewById(R.id.tv_group_total_time_length);
            groupViewHolder.tvTotalTimes = convertView.findViewById(R.id.tv_group_total_times);
            groupViewHolder.tvTotalHeat = convertView.findViewById(R.id.tv_group_total_heat);

            groupViewHolder.tvSingleDistanceRun = convertView.findViewById(R.id.tv_group_single_distance_run);
            groupViewHolder.tvSingleDistanceWalk = convertView.findViewById(R.id.tv_group_single_distance_walk);
            groupViewHolder.tvSingleDistanceBike = convertView.findViewById(R.id.tv_group_single_distance_bike);

            groupViewHolder.llRun = convertView.findViewById(R.id.ll_group_single_run);
            groupViewHolder.llWalk = convertView.findViewById(R.id.ll_group_single_walk);
            groupViewHolder.llBike = convertView.findViewById(R.id.ll_group_single_bike);
            convertView.setTag(groupViewHolder);
        }
        // The arrow icon and the background follow the expanded state on every bind, since a
        // recycled row may come from a group in the other state.
        if (isExpanded) {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_up);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.elv_group_item_bg);
        } else {
            groupViewHolder.ivGroup.setImageResource(R.mipmap.all_data_down);
            groupViewHolder.rlGroup.setBackgroundResource(R.drawable.device_total_data_background);
        }
        String time = mGroup.get(groupPosition).getTime();
        String totalDistance = mGroup.get(groupPosition).getTotalDistance();
        String totalTimeLength = mGroup.get(groupPosition).getTotalTimeLength();
        String totalHeat = mGroup.get(groupPosition).getTotalHeat();
        String singleDistanceRun = mGroup.get(groupPosition).getRunDistance();
        String singleDistanceWalk = mGroup.get(groupPosition).getWalkDistance();
        String singleDistanceBike = mGroup.get(groupPosition).getBikeDistance();
        int totalTimes = mGroup.get(groupPosition).getTotalCount();

        // An empty distance string hides that activity's line in the summary. The getters must not
        // return null, since isEmpty would then throw. Both branches set visibility, so a reused
        // row does not keep another group's shown or hidden state.
        if (singleDistanceRun.isEmpty()) {
            groupViewHolder.llRun.setVisibility(View.GONE);
        } else {
            groupViewHolder.llRun.setVisibility(View.VISIBLE);
        }
        if (singleDistanceWalk.isEmpty()) {
            groupViewHolder.llWalk.setVisibility(View.GONE);
        } else {
            groupViewHolder.llWalk.setVisibility(View.VISIBLE);
        }
        if (singleDistanceBike.isEmpty()) {
            groupViewHolder.llBike.setVisibility(View.GONE);
        } else {
            groupViewHolder.llBike.setVisibility(View.VISIBLE);
        }
        groupViewHolder.tvGroup.setText(time);
        groupViewHolder.tvTotalDistance.setText(totalDistance);
        groupViewHolder.tvTotalTimeLength.setText(totalTimeLength);
        // Appending an empty string turns the count into text, so setText(CharSequence) is called;
        // passing the int alone would pick the overload that reads it as a string resource id.
        groupViewHolder.tvTotalTimes.setText(totalTimes + "");
        groupViewHolder.tvTotalHeat.setText(totalHeat);
        groupViewHolder.tvSingleDistanceRun.setText(singleDistanceRun);
        groupViewHolder.tvSingleDistanceWalk.setText(singleDistanceWalk);
        groupViewHolder.tvSingleDistanceBike.setText(singleDistanceBike);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The child is taken from the list at the same group index that getChildrenCount measured.
        SportStepModel sportStepModel = mItemList.get(groupPosition).get(childPosition);
        int sportType = sportStepModel.getSportMode();
        String sportName = getModeStr(sportType);
        String sportTime = "";
        String stepDate = sportStepModel.getStepDate();
        // stepDate is expected as a yyyy-MM-dd date, a space, then a time. Splitting on the space
        // and then on the dashes gives the month and the day, which are rebuilt as month, month
        // label, day, day label, space, time. An empty stepDate leaves the label empty, while a
        // non-empty value without the space or the two dashes throws
        // ArrayIndexOutOfBoundsException.
        if (stepDate.length() > 0) {
            String[] temp1 = stepDate.split(" ");
            String[] temp2 = temp1[0].split("-");
            sportTime = temp2[1] + mContext.getString(R.string.hint_title_month) + temp2[2] + mContext.getString(R.string.hint_title_day) + " " + temp1[1];
        }
        // Gives 0 for a mode outside the known codes.
        int imgId = getImgId(sportType);
        // TimeUtil.miToKm formats the mileage with the context, and the duration is multiplied by
        // 1000 before RunService.stampToDate formats it.
        String singleDistance = TimeUtil.miToKm(sportStepModel.getStepMileage(), mContext);
        String singleTimeLength = RunService.stampToDate(sportStepModel.getStepTime() * 1000);
        String singlePace = sportStepModel.getPace();

        ChildViewHolder childViewHolder;
        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.sport_record_elv_child_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ivType = convertView.findViewById(R.id.iv_child_sport_type);
            childViewHolder.tvChildSportName = convertView.findViewById(R.id.tv_child_sport_name);
            childViewHolder.tvChildTime = convertView.findViewById(R.id.tv_child_sport_time);
            childViewHolder.tvChildDistance = convertView.findViewById(R.id.tv_child_sport_distance);
            childViewHolder.tvChildTimeLength = convertView.findViewById(R.id.tv_child_sport_time_length);
            childViewHolder.tvChildPace = convertView.findViewById(R.id.tv_child_sport_pace);
            childViewHolder.rlChild = convertView.findViewById(R.id.rl_child_item);
            childViewHolder.vLine = convertView.findViewById(R.id.v_child_line);
            convertView.setTag(childViewHolder);
        }

        // Resource id 0 means no icon is known for this mode, so setImageResource is skipped and a
        // recycled row keeps the image it showed before.
        if (imgId != 0) {
            childViewHolder.ivType.setImageResource(imgId);
        }
        childViewHolder.tvChildSportName.setText(sportName);
        childViewHolder.tvChildTime.setText(sportTime);
        childViewHolder.tvChildDistance.setText(singleDistance);
        childViewHolder.tvChildTimeLength.setText(singleTimeLength);
        childViewHolder.tvChildPace.setText(singlePace);

        // The last child of a group gets the closing background and no divider line, while the
        // others get a plain background with the divider. Both branches set the row, so recycled
        // rows are reset.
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
        // Returning true lets child taps reach an OnChildClickListener.
        return true;
    }

    /**
     * Maps a sport mode code to its label string. Any code other than the five cases leaves the
     * empty string, so the name field shows blank. The codes must match those in getImgId.
     */
    private String getModeStr(int sportMode) {
        String modeStr = "";
        switch (sportMode) {
            case 1001:
                modeStr = mContext.getString(R.string.outdoor_running);
                break;
            case 1002:
                modeStr = mContext.getString(R.string.indoor_running);
                break;
            case 1003:
                modeStr = mContext.getString(R.string.outdoor_cycling);
                break;
            case 1004:
                modeStr = mContext.getString(R.string.hint_walk);
                break;
            case 1005:
                modeStr = mContext.getString(R.string.sport_climb);
                break;

        }
        return modeStr;
    }

    /**
     * Maps the same mode codes as getModeStr to an icon resource and gives 0 for any other code,
     * so getChildView can skip setting the image.
     */
    private int getImgId(int sportMode) {
        int resId = 0;
        switch (sportMode) {
            case 1001:
                resId = R.mipmap.sport_record_type_outdoor_run;
                break;
            case 1002:
                resId = R.mipmap.sport_record_type_indoor_run;
                break;
            case 1003:
                resId = R.mipmap.sport_record_type_bike;
                break;
            case 1004:
                resId = R.mipmap.sport_record_type_walk;
                break;
            case 1005:
                resId = R.mipmap.sport_record_type_climb;
                break;
        }
        return resId;
    }

    /**
     * Caches the group row's views after the first inflation so binding does not look them up
     * again. llRun, llWalk and llBike wrap the per-activity lines that the distance checks show or
     * hide.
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
    }

    /**
     * Caches the child row's views; vLine is the divider hidden on a group's last child.
     */
    class ChildViewHolder {
        ImageView ivType;
        TextView tvChildSportName;
        TextView tvChildTime;
        TextView tvChildDistance;
        TextView tvChildTimeLength;
        TextView tvChildPace;
        LinearLayout rlChild;
        View vLine;
    }
}
