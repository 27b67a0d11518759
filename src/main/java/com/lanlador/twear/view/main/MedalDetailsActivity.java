/*
 * Shows one medal's picture, name, explanation and status from the four extras that MedalActivity
 * puts into its Intent. The image depends on group, order, completion and the language flag, and
 * the status line is either an obtained date built from the day extra or a not-obtained message.
 */
package com.lanlador.twear.view.main;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedalDetailsActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.iv_medal)
    ImageView ivMedal;
    @BindView(R.id.tv_medal_explain_1)
    TextView tvMedalExplain1;
    @BindView(R.id.tv_medal_explain_2)
    TextView tvMedalExplain2;
    @BindView(R.id.tv_medal_get_status)
    TextView tvMedalGetStatus;
    private int group,order;
    private boolean isComplete;
    private String day;
    private String[] daySplit;
    private boolean isCn;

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
        setContentView(R.layout.activity_medal_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_medal_details));
        registerEventBus();

        isCn = Utils.isCn(mContext);
        // Missing extras fall back to group 1, order 1 and not complete; day has no default and is
        // null when absent.
        group = getIntent().getIntExtra("group",1);
        order = getIntent().getIntExtra("order",1);
        isComplete = getIntent().getBooleanExtra("isComplete",false);
        day = getIntent().getStringExtra("day");

        // Utils returns resource ids here: a drawable for the image and string ids that getString
        // resolves for the two explanation lines.
        ivMedal.setImageResource(Utils.getMedalItemImage(group,order,isComplete,isCn));
        tvMedalExplain1.setText(getString(Utils.getMedalItemName(group,order)));
        tvMedalExplain2.setText(getString(Utils.getMedalItemExplainName(group,order)));

        // When isComplete is true, day must be non-null and split on '-' into at least three
        // parts, read as year, month and day; a value such as "a-b-c" gives "a" + year label + "b"
        // + month label + "c" + day label + the obtained text.
        if(isComplete){
            daySplit = day.split("-");
            tvMedalGetStatus.setText(daySplit[0] + getString(R.string.hint_title_year) + daySplit[1] + getString(R.string.hint_title_month) + daySplit[2] + getString(R.string.hint_title_day) + getString(R.string.hint_get));
        }else {
            tvMedalGetStatus.setText(getString(R.string.hint_not_obtained_ye));
        }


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

    /**
     * Present so that registerEventBus can register this class; both handlers ignore their events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage event) {

    }

}
