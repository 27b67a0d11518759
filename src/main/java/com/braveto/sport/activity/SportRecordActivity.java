/*
 * Shows totals and best single results for one sport mode, plus a month-grouped list of its
 * records. onCreate sets the labels from the mode extra. After 200 ms, initData queries SportDB on
 * a TaskExecutor thread, groups the records by year and month, and posts the values and a new
 * SportRecordAdapter back to the UI thread through tvTitle. Run and step modes are counted
 * together. In climb mode the same variables carry climb heights instead of times, and labels and
 * values are swapped to match.
 */
package com.braveto.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.braveto.sport.R;
import com.braveto.sport.adapter.SportRecordAdapter;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.service.RunService;
import com.braveto.sport.task.TaskExecutor;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;
import com.braveto.sport.widget.expandablerecyclerview.models.ExpandableGroup;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.internal.CustomAdapt;

public class SportRecordActivity extends BaseSportActivity implements CustomAdapt {

    private TextView tvTitle;

    private TextView tvMainTitle, tvMainValue, tvCalorieName, tvCalorieValue, tvTimeName, tvTimeValue, tvTimesName, tvTimesValue;
    private TextView tvSubTitle1, tvSubValue1, tvSubTitle2, tvSubValue2, tvSubTitle3, tvSubValue3;
    //记录
    private RecyclerView recyclerView;

    /**
     * Formats each record's update time as year and month; this text is both the group key and the
     * group title.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    /**
     * Reused Date that is reset to each record's time before formatting.
     */
    private Date mDate = new Date();


    private SportRecordAdapter recordAdapter;

    /**
     * Group list handed to SportRecordAdapter; initData replaces its contents as a whole.
     */
    private List<ExpandableGroup> mGroupList = new ArrayList<>();


    private static final String MODE = "mode";


    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record);
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
        // initData runs 200 ms after the views are set up, posted through tvTitle.
        tvTitle.postDelayed(() -> initData(), 200);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);

        tvMainTitle = findViewById(R.id.tv_main_title);
        tvMainValue = findViewById(R.id.tv_main_value);
        tvCalorieName = findViewById(R.id.tv_calorie_name);
        tvCalorieValue = findViewById(R.id.tv_calorie_value);
        tvTimeName = findViewById(R.id.tv_time_name);
        tvTimeValue = findViewById(R.id.tv_time_value);
        tvTimesName = findViewById(R.id.tv_times_name);
        tvTimesValue = findViewById(R.id.tv_times_value);


        tvSubTitle1 = findViewById(R.id.tv_sub_title1);
        tvSubValue1 = findViewById(R.id.tv_sub_value1);

        tvSubTitle2 = findViewById(R.id.tv_sub_title2);
        tvSubValue2 = findViewById(R.id.tv_sub_value2);

        tvSubTitle3 = findViewById(R.id.tv_sub_title3);
        tvSubValue3 = findViewById(R.id.tv_sub_value3);


        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // launch(Context) sets no mode extra, so mode is 0 in that case.
        int mode = getIntent().getIntExtra(MODE, 0);


        // Distance labels carry the unit from TimeUtil.getUnit; the climb case below overrides
        // them.
        tvMainTitle.setText(getString(R.string.total_distance) + "(" + TimeUtil.getUnit(this) + ")");

        tvSubTitle1.setText(getString(R.string.one_most_distance) + "(" + TimeUtil.getUnit(this) + ")");


        switch (mode) {
            case Constants.RUN_MODE:
            case Constants.STEP_MODE:
                tvTitle.setText(R.string.run_record);
                break;

            case Constants.BIKE_MODE:
                tvTitle.setText(R.string.bike_record);
                break;

            case Constants.WALK_MODE:
                tvTitle.setText(R.string.walk_record);
                break;

            // Climb mode moves total distance into the time slot and uses the main slot and the
            // first sub slot for climb height, matching how initData fills them.
            case Constants.CLIMB_MODE:
                tvTitle.setText(R.string.climb_record);
                tvTimeName.setText(getString(R.string.total_distance2) + "(" + TimeUtil.getUnit(this) + ")");
                tvMainTitle.setText(R.string.total_climb);
                tvSubTitle1.setText(R.string.one_most_length);
                tvSubTitle2.setText(R.string.one_most_distance);
                break;

            default:
                tvTitle.setText(R.string.hint_motion_recording);
                break;
        }

    }

    private void initData() {
        TaskExecutor.createInstance().execute(() -> {
            // Runs off the UI thread; every view update waits for the tvTitle.post below.
            int mode = getIntent().getIntExtra(MODE, 0);

            List<SportStepModel> recordModelList;
            int distance, one_long_distance, calorie, times, pace, one_long_pace;
            long time;

            // Run and step records are read together, so both modes share one history and one set
            // of totals.
            if (mode == Constants.RUN_MODE || mode == Constants.STEP_MODE) {
                recordModelList = SportDB.getInstance().getRecordByMode(Constants.RUN_MODE, Constants.STEP_MODE);
                distance = SportDB.getInstance().getSumDistance(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                calorie = (int) SportDB.getInstance().getSumCalorie(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                times = SportDB.getInstance().getCount(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                time = SportDB.getInstance().getSumTime(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                one_long_distance = SportDB.getInstance().getMaxDistance(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                one_long_pace = (int) SportDB.getInstance().getMaxCalorie(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
                pace = SportDB.getInstance().getMaxTime(String.valueOf(Constants.RUN_MODE), String.valueOf(Constants.STEP_MODE));
            } else {
                recordModelList = SportDB.getInstance().getRecordByMode(mode);
                distance = SportDB.getInstance().getSumDistance(String.valueOf(mode));
                calorie = (int) SportDB.getInstance().getSumCalorie(String.valueOf(mode));
                times = SportDB.getInstance().getCount(String.valueOf(mode));
                // In climb mode, time holds the summed climb height and pace holds the largest
                // single climb height, not durations.
                if (mode == Constants.CLIMB_MODE) {
                    time = SportDB.getInstance().getSumClimbHeight(String.valueOf(Constants.CLIMB_MODE));
                    pace = SportDB.getInstance().getMaxClimbHeight(String.valueOf(Constants.CLIMB_MODE));
                } else {
                    time = SportDB.getInstance().getSumTime(String.valueOf(mode));
                    pace = SportDB.getInstance().getMaxTime(String.valueOf(mode));
                }
                one_long_distance = SportDB.getInstance().getMaxDistance(String.valueOf(mode));
                one_long_pace = (int) SportDB.getInstance().getMaxCalorie(String.valueOf(mode));
            }


            List<ExpandableGroup> groupList = new ArrayList<>();
            String groupName = null;
            ExpandableGroup expandableGroup = null;
            // A record joins the current group while its month matches the previous record's
            // month; a new month closes that group and opens another. Months merge only when their
            // records arrive consecutively, so the order from getRecordByMode decides the
            // grouping: months A, A, B give two groups, while A, B, A give three.
            for (SportStepModel model : recordModelList) {
                mDate.setTime(model.getUpdateDate());
                // This local String shadows the mDate field, so the Date is reached as this.mDate.
                String mDate = mDateFormat.format(this.mDate);
                if (!TextUtils.isEmpty(mDate)) {
                    if (!mDate.equals(groupName)) {
                        if (expandableGroup != null) {
                            groupList.add(expandableGroup);
                        }
                        expandableGroup = new ExpandableGroup(mDate, new ArrayList<>());
                        expandableGroup.getItems().add(model);
                        groupName = mDate;
                    } else {
                        expandableGroup.getItems().add(model);
                    }
                }
            }


            // The last open group is added only after the loop ends.
            if (expandableGroup != null) {
                groupList.add(expandableGroup);
            }

            // With no records, one empty group for the current month is shown so the list still
            // has a heading.
            if (groupList.isEmpty()) {
                mDate.setTime(System.currentTimeMillis());
                String mDate = mDateFormat.format(this.mDate);
                groupList.add(new ExpandableGroup(mDate, new ArrayList<>()));
            }

            mGroupList.clear();
            mGroupList.addAll(groupList);

            int finalMode = mode;
            int finalDistance = distance;
            int finalOne_long_distance = one_long_distance;
            int finalPace = pace;
            long finalTime = time;
            int finalCalorie = calorie;
            int finalTimes = times;
            int finalOne_long_pace = one_long_pace;

            // Back on the UI thread; views and the adapter are set only here, after all queries
            // have finished.
            tvTitle.post(() -> {
                if (finalMode == Constants.CLIMB_MODE) {
                    tvTimeValue.setText(TimeUtil.miToKm(finalDistance, SportRecordActivity.this));
                    // Divides by 1000 and shows two decimals, e.g. 5230 becomes 5.23.
                    tvSubValue2.setText(df.format(finalOne_long_distance / 1000.0f));
                    tvSubValue1.setText(String.valueOf(finalPace));
                    tvMainValue.setText(String.valueOf(finalTime));
                } else {
                    // Times are multiplied by 1000 before stampToDate, e.g. 90 becomes 90000.
                    tvTimeValue.setText(RunService.stampToDate(finalTime * 1000));
                    tvMainValue.setText(TimeUtil.miToKm(finalDistance, SportRecordActivity.this));
                    tvSubValue1.setText(TimeUtil.miToKm(finalOne_long_distance, SportRecordActivity.this));
                    tvSubValue2.setText(RunService.stampToDate(finalPace * 1000));
                }

                tvCalorieValue.setText(String.valueOf(finalCalorie));
                tvTimesValue.setText(String.valueOf(finalTimes));
                tvSubValue3.setText(String.valueOf(finalOne_long_pace));
                recordAdapter = new SportRecordAdapter(mGroupList);
                recyclerView.setAdapter(recordAdapter);


            });


        });
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SportRecordActivity.class));
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SportRecordActivity.class);
        intent.putExtra(MODE, type);
        context.startActivity(intent);
    }

    /**
     * With AndroidAutoSize, this screen is scaled against a 375 dp design width, since
     * isBaseOnWidth returns true.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
