/*
 * Shows a sport mode's accumulated distance, a GPS-signal icon and entry points to the record list
 * and to a new workout. newFragment stores the mode in the arguments, and initViews reads it to
 * set the artwork, labels and units. It also registers with EventBus and schedules doQueryData,
 * which reads totals from SportDB on a background thread and posts the text back to the views.
 * EventBus events update the signal icon or trigger a re-query. In the run/step variant,
 * changeMode flips between outdoor and indoor using cached totals, without touching the database.
 */
package com.braveto.sport.fragment;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braveto.sport.R;
import com.braveto.sport.activity.SportCountActivity;
import com.braveto.sport.activity.SportRecordActivity;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.db.SportDB;
import com.braveto.sport.task.TaskExecutor;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportModeFragment extends Fragment implements CustomAdapt {


    private TextView  tvDistance, tvDistance2, tvInside, tvOutside;
    private TextView tvUnit1, tvUnit2, tvShowTotal;
    private ImageView ivGpg, ivRunMode, ivStartRun;
    private TextView tvModeName;
    private View llRunMode;
    private DecimalFormat df = new DecimalFormat("0.00");
    private static final String MODE = "mode";
    /**
     * Fragment-local mode codes passed to newFragment; they differ from the Constants.*_MODE
     * values used for database queries and the record screen, which are held in mSaveMode.
     */
    public static final int RUN = 0, WALK = 1, BIKE = 2, CLIMB = 3, STEP = 4;
    private View mRootView;
    private int mMode;
    /**
     * Outdoor (RUN_MODE) and indoor (STEP_MODE) totals cached by doQueryData so changeMode can
     * switch the displayed figure instantly.
     */
    private int mOutDis, mInDis;
    //为了存储使用的模式值
    private int mSaveMode;
    /**
     * Static, so the last reported signal level outlives this instance and a freshly created
     * fragment shows it at once; it starts at 0, giving the weakest icon.
     */
    public static int mGpsStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to the root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sport_mode, null);
        mRootView = view;
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        ivGpg = (ImageView) view.findViewById(R.id.iv_gps);
        ivRunMode = (ImageView) view.findViewById(R.id.iv_run_mode);
        tvModeName = (TextView) view.findViewById(R.id.tv_mode_name);
        tvDistance2 = (TextView) view.findViewById(R.id.tv_distance2);
        tvShowTotal = (TextView) view.findViewById(R.id.tv_show_total);
        llRunMode = view.findViewById(R.id.ll_run_mode);

        tvOutside = (TextView) view.findViewById(R.id.tv_outside);
        tvInside = (TextView) view.findViewById(R.id.tv_inside);
        tvUnit1 = (TextView) view.findViewById(R.id.tv_unit1);
        tvUnit2 = (TextView) view.findViewById(R.id.tv_unit2);
        tvOutside.setOnClickListener((view1 -> changeMode(view1)));
        tvInside.setOnClickListener((view1 -> changeMode(view1)));
        tvShowTotal.setOnClickListener((view1 -> showRecord(view1)));
        ivStartRun = (ImageView) view.findViewById(R.id.iv_start_run);
        ivStartRun.setOnClickListener(view1 -> startToRun(view1));

        // Requires the fragment to have been built through newFragment; otherwise there are no
        // arguments to read the mode from.
        mMode = getArguments().getInt(MODE);
        // RUN and STEP share one layout that shows the outdoor/indoor toggle (llRunMode); the
        // other modes keep it hidden and only relabel the screen.
        switch (mMode) {
            case RUN:
            case STEP:
                ivRunMode.setBackgroundResource(R.mipmap.outside_run_bg);
                llRunMode.setVisibility(View.VISIBLE);
                if (mMode == RUN) {
                    mSaveMode = Constants.RUN_MODE;
                } else {
                    mSaveMode = Constants.STEP_MODE;
                }
                tvUnit1.setText( TimeUtil.getUnit(getContext()));
                tvUnit2.setText( TimeUtil.getUnit(getContext()));
                break;
            case WALK:
                ivRunMode.setBackgroundResource(R.mipmap.walk_mode_bg);
                tvModeName.setText(R.string.walk_total_distance);
                tvShowTotal.setText(R.string.walk_total_mileage);
                tvUnit1.setText( TimeUtil.getUnit(getContext()));
                tvUnit2.setText( TimeUtil.getUnit(getContext()));
                mSaveMode = Constants.WALK_MODE;
                break;
            case BIKE:
                ivRunMode.setBackgroundResource(R.mipmap.bike_mode_bg);
                tvModeName.setText(R.string.bike_total_distance);
                tvShowTotal.setText(R.string.bike_total_mileage);
                tvUnit1.setText( TimeUtil.getUnit(getContext()));
                tvUnit2.setText( TimeUtil.getUnit(getContext()));
                mSaveMode = Constants.BIKE_MODE;
                break;
            case CLIMB:
                ivRunMode.setBackgroundResource(R.mipmap.climb_mode_bg);
                tvModeName.setText(R.string.climb_total_distance);
                tvShowTotal.setText(R.string.climb_total_height);
                tvUnit1.setText( TimeUtil.getUnit(getContext()));
                // Climb is the only mode whose second figure is a height, so it uses the foot unit
                // instead of the distance unit.
                tvUnit2.setText( TimeUtil.getFootUnit(getContext()));
                mSaveMode = Constants.CLIMB_MODE;
                break;
        }
        // initViews runs on every onCreateView, so the guard prevents a second registration when
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        statusChange(mGpsStatus);
        // The query is delayed 300 ms and runs off the main thread.
        tvDistance.postDelayed(() -> doQueryData(), 300);
    }

    /**
     * Each branch reads SportDB on the TaskExecutor thread and then posts the formatting to
     * tvDistance so the views are only touched on the UI thread.
     */
    private void doQueryData() {
        TaskExecutor.createInstance().execute(() -> {
            // Both totals are fetched so the toggle can switch without re-querying; for example
            // outDis 3000 and inDis 2000 give a combined figure of miToKm(5000) in tvDistance2.
            if (mMode == RUN || mMode == STEP) {
                int outDis = SportDB.getInstance().getSumDistance(String.valueOf(Constants.RUN_MODE));
                int inDis = SportDB.getInstance().getSumDistance(String.valueOf(Constants.STEP_MODE));
                mOutDis = outDis;
                mInDis = inDis;
                tvDistance.post(() -> {
                    // mSaveMode is read when the posted block runs, so a toggle made during the
                    // query is respected.
                    if (mSaveMode == Constants.RUN_MODE) {
                        tvDistance.setText(TimeUtil.miToKm(outDis, getContext()));
                    } else {
                        tvDistance.setText(TimeUtil.miToKm(inDis, getContext()));
                    }
                    tvDistance2.setText(TimeUtil.miToKm(outDis + inDis, getContext()));
                });
            } else {
                int dis = SportDB.getInstance().getSumDistance(String.valueOf(mSaveMode));
                int height = 0;
                // Only climb needs the height sum; for walk and bike both text views show the same
                // distance.
                if (Constants.CLIMB_MODE == mSaveMode) {
                    height = SportDB.getInstance().getSumClimbHeight(String.valueOf(Constants.CLIMB_MODE));
                }
                int finalHeight = height;
                tvDistance.post(() -> {
                    if (Constants.CLIMB_MODE == mSaveMode) {
                        tvDistance.setText(TimeUtil.miToKm(dis, getContext()));
                        tvDistance2.setText(TimeUtil.miToFoot(finalHeight, getContext()));
                    } else {
                        Log.e("sportmodefragemnt", "getContext()=" + getContext());
                        tvDistance.setText(TimeUtil.miToKm(dis, getContext()));
                        tvDistance2.setText(TimeUtil.miToKm(dis, getContext()));
                    }
                });
            }
        });
    }

    private void showRecord(View v) {
        SportRecordActivity.launch(getContext(), mSaveMode);
    }

    private void startToRun(View v) {
        initLocationPermisson();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        // Code 6000 carries an int signal level to redraw and remember; code 2796 only triggers a
        // re-query of the totals.
        switch (event.getWhat()) {
            case 6000:
                int status = (int) event.getObject();
                statusChange(status);
                mGpsStatus = status;
                break;
            case 2796:
                doQueryData();
                break;
        }

    }

    /**
     * Maps a level to one of four icons: below 5, below 10, below 20, else the strongest; for
     * example, 12 selects ic_signal2.
     */
    private void statusChange(int status) {
        if (status < 5) {
            ivGpg.setImageResource(R.mipmap.ic_signal0);
        } else if (status < 10) {
            ivGpg.setImageResource(R.mipmap.ic_signal1);
        } else if (status < 20) {
            ivGpg.setImageResource(R.mipmap.ic_signal2);
        } else {
            ivGpg.setImageResource(R.mipmap.ic_signal3);
        }
    }

    /**
     * Any view other than tvOutside is treated as the indoor label; the label text colors mark
     * which one is selected.
     */
    private void changeMode(View m) {

        if (m == tvOutside) {
            ivRunMode.setBackgroundResource(R.mipmap.outside_run_bg);
            tvModeName.setText(R.string.out_side_total_distance);
            tvOutside.setTextColor(0xFF00993E);
            tvInside.setTextColor(0xFF000000);
            tvDistance.setText(TimeUtil.miToKm(mOutDis, getContext()));
            // Both codes change together: mMode decides which screen SportCountActivity opens for,
            // and mSaveMode decides which records showRecord lists.
            mMode = RUN;
            mSaveMode = Constants.RUN_MODE;
        } else {
            ivRunMode.setBackgroundResource(R.mipmap.inside_run_bg);
            tvModeName.setText(R.string.in_side_total_distance);
            tvInside.setTextColor(0xFF00993E);
            tvOutside.setTextColor(0xFF000000);
            tvDistance.setText(TimeUtil.miToKm(mInDis, getContext()));
            mMode = STEP;
            mSaveMode = Constants.STEP_MODE;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The mode goes through the arguments Bundle, so it is preserved when the system recreates the
     * fragment.
     */
    public static SportModeFragment newFragment(int mode) {
        SportModeFragment fragment = new SportModeFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests fine location through HiPermission before a workout starts; the callback below
     * launches the counting screen.
     */
    private void initLocationPermisson() {
        List<PermissionItem> mPermissionItems = new ArrayList<>();
        mPermissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.hint_permission_location), R.mipmap.permission_ic_location));
        HiPermission.create(getContext())
                .permissions(mPermissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionLocationCallback);
    }


    PermissionCallback permissionLocationCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            // Launches with the current mMode, which reflects any outdoor/indoor toggle made on
            // this screen.
            SportCountActivity.launch(getContext(), mMode);
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }
    };

    /**
     * AndroidAutoSize scales this screen by height, against a 667 dp design height.
     */
    @Override
    public float getSizeInDp() {
        return 667;

    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}
