/*
 * Shows five grids of medals on one scrollable screen, each filled from IbandDB.getGroupMedal with
 * its own group number from 1 to 5 and a second argument of 12, 6, 9, 9 or 12. initVariables sets
 * the title, share scrolling and event registration, then stores the language flag and one shared
 * Intent before building the grids, because every adapter takes that flag and every click listener
 * reuses that Intent. A tap on any medal copies the group, order, completion flag and day reported
 * by the adapter into the Intent and opens MedalDetailsActivity, which reads them back under the
 * same keys.
 */
package com.lanlador.twear.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.MedalAdapter;
import com.lanlador.twear.bean.MedalModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.HomeGridView;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.gv_step)
    HomeGridView gvStep;
    @BindView(R.id.gv_climb)
    HomeGridView gvClimb;
    @BindView(R.id.gv_heat)
    HomeGridView gvHeat;
    @BindView(R.id.gv_mileage)
    HomeGridView gvMileage;
    @BindView(R.id.gv_run)
    HomeGridView gvRun;
    @BindView(R.id.sv_recommend_view)
    ScrollView svRecommendView;
    /**
     * Each adapter and list pair serves one grid; the list field is replaced by whatever
     * getGroupMedal returns, so the adapter holds that returned list rather than the one created
     * here.
     */
    private MedalAdapter medalStepAdapter = null;
    List<MedalModel> medalStepList = new ArrayList<>();
    private MedalAdapter medalClimbAdapter = null;
    List<MedalModel> medalClimbList = new ArrayList<>();
    private MedalAdapter medalHeatAdapter = null;
    List<MedalModel> medalHeatList = new ArrayList<>();
    private MedalAdapter medalMileageAdapter = null;
    List<MedalModel> medalMileageList = new ArrayList<>();
    private MedalAdapter medalRunAdapter = null;
    List<MedalModel> medalRunList = new ArrayList<>();
    /**
     * Passed by value into each MedalAdapter constructor, so changing it after the grids are built
     * does not reach the existing adapters.
     */
    boolean isCn;
    /**
     * A single Intent shared by all five grids; putExtra replaces any value already stored under
     * the same key, so each tap overwrites the four extras left by the previous tap before the
     * details screen starts.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The bound grid and scroll fields stay null until ButterKnife.bind runs, so the
        // init*GridView methods only work after this.
        setContentView(R.layout.activity_medal);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_medal), R.mipmap.train_share);
        initScrollViewShare(svRecommendView);
        registerEventBus();

        intent = new Intent(this, MedalDetailsActivity.class);
        isCn = Utils.isCn(mContext);
        initStepGridView();
        initClimbGridView();
        initHeatGridView();
        initMileageGridView();
        initRunGridView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

    }

    /**
     * ASYNC subscribers run on EventBus's background thread pool rather than the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {

    }

    /**
     * 步数查找奖牌显示
     */
    private void initStepGridView() {
        medalStepList.clear();
        // Group 1 fills the step grid; the returned list becomes both the field and the adapter's
        // data.
        medalStepList = IbandDB.getInstance().getGroupMedal(1, 12);
        medalStepAdapter = new MedalAdapter(medalStepList, mContext, isCn);
        gvStep.setAdapter(medalStepAdapter);
        // The adapter calls item with the tapped medal's values; the four extra keys match the
        // ones MedalDetailsActivity reads.
        medalStepAdapter.setOnItemClickListener(new MedalAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete, String day) {
                intent.putExtra("group",group);
                intent.putExtra("order",order);
                intent.putExtra("isComplete",isComplete);
                intent.putExtra("day",day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }

    /**
     * 爬楼查找奖牌显示
     */
    private void initClimbGridView() {
        medalClimbList.clear();
        // Group 2 fills the climb grid; the click handling below matches the step grid's.
        medalClimbList = IbandDB.getInstance().getGroupMedal(2, 6);
        medalClimbAdapter = new MedalAdapter(medalClimbList, mContext, isCn);
        gvClimb.setAdapter(medalClimbAdapter);
        medalClimbAdapter.setOnItemClickListener(new MedalAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete, String day) {
                intent.putExtra("group",group);
                intent.putExtra("order",order);
                intent.putExtra("isComplete",isComplete);
                intent.putExtra("day",day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }

    /**
     * 热量查找奖牌显示
     */
    private void initHeatGridView() {
        medalHeatList.clear();
        // Group 3 fills the heat grid; clicks open the details screen the same way as the other
        // grids.
        medalHeatList = IbandDB.getInstance().getGroupMedal(3, 9);
        medalHeatAdapter = new MedalAdapter(medalHeatList, mContext, isCn);
        gvHeat.setAdapter(medalHeatAdapter);
        medalHeatAdapter.setOnItemClickListener(new MedalAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete, String day) {
                intent.putExtra("group",group);
                intent.putExtra("order",order);
                intent.putExtra("isComplete",isComplete);
                intent.putExtra("day",day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }

    /**
     * 里程查找奖牌显示
     */
    private void initMileageGridView() {
        medalMileageList.clear();
        // Group 4 fills the mileage grid with the same shared Intent handling on click.
        medalMileageList = IbandDB.getInstance().getGroupMedal(4, 9);
        medalMileageAdapter = new MedalAdapter(medalMileageList, mContext, isCn);
        gvMileage.setAdapter(medalMileageAdapter);
        medalMileageAdapter.setOnItemClickListener(new MedalAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete, String day) {
                intent.putExtra("group",group);
                intent.putExtra("order",order);
                intent.putExtra("isComplete",isComplete);
                intent.putExtra("day",day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }

    /**
     * 跑步查找奖牌显示
     */
    private void initRunGridView() {
        medalRunList.clear();
        // Group 5 fills the run grid, the last of the five built in initVariables.
        medalRunList = IbandDB.getInstance().getGroupMedal(5, 12);
        medalRunAdapter = new MedalAdapter(medalRunList, mContext, isCn);
        gvRun.setAdapter(medalRunAdapter);
        medalRunAdapter.setOnItemClickListener(new MedalAdapter.medalItemListener() {
            @Override
            public void item(int group, int order, boolean isComplete, String day) {
                intent.putExtra("group",group);
                intent.putExtra("order",order);
                intent.putExtra("isComplete",isComplete);
                intent.putExtra("day",day);
                startActivity(intent);
                Log.e("mmp","group="+group+"order="+order+"isComplete="+isComplete+"day="+day);
            }
        });
    }




}
