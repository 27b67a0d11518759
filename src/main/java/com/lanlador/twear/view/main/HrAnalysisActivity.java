/*
 * Shows one heart rate reading and its time, both passed as intent extras, places an indicator
 * image along a scale with a piecewise mapping, and sets a low, normal or high status text. Set-up
 * happens in initVariables after initView has bound the views.
 */
package com.lanlador.twear.view.main;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.twear.R;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAnalysisActivity extends BaseActionActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.hr_analysis_number)
    TextView hrAnalysisNumber;
    @BindView(R.id.hr_analysis_indication)
    ImageView hrAnalysisIndication;
    @BindView(R.id.hr_analysis_data_time)
    TextView hrAnalysisDataTime;
    @BindView(R.id.analysis_explain_status)
    TextView analysisExplainStatus;
    /**
     * Both come from string intent extras in initVariables; number must hold an integer for
     * calculateIndicationX.
     */
    private String time;
    private String number;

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
        setContentView(R.layout.activity_hr_analysis);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_hr_analysis), R.mipmap.train_share);
        initShare();
        // Extras are read as strings; a missing or non-numeric number makes Integer.parseInt throw
        // in calculateIndicationX.
        time = getIntent().getStringExtra("time");
        number = getIntent().getStringExtra("number");
        Log.e("changsha", "time=" + time + "number=" + number);
        hrAnalysisNumber.setText(number);
        hrAnalysisDataTime.setText(time);
        // The mapped offset is used directly as the image's x in pixels, so its position depends
        // on the layout's width.
        hrAnalysisIndication.setX(calculateIndicationX());
        registerEventBus();
    }

    /**
     * Piecewise mapping from reading to indicator offset. For example, 75 gives (75-60)*5+238 =
     * 313 and 120 gives 497. Every value from 180 to 239 gives 627, 0 and negatives give 19 at the
     * low end, and 240 or more fall to the last branch, which gives 673.
     */
    private int calculateIndicationX() {
        int magnifyFactor = 1;
        // Each branch also sets the status text: below 60 low, 60 to 99 normal, 100 and above
        // high; e.g. 50 lands in the second branch at (50 - 40) * 8 + 60 = 140.
        int countNumber = Integer.parseInt(number);
        int countAddLength;
        if (countNumber < 40) {
            countAddLength = Math.max(countNumber, 0) * magnifyFactor + 19;
            analysisExplainStatus.setText(getString(R.string.hint_status_low));
        } else if (countNumber >= 40 && countNumber < 60) {
            countAddLength = (countNumber - 40) * 8 + 60;
            analysisExplainStatus.setText(getString(R.string.hint_status_low));
        } else if (countNumber >= 60 && countNumber < 100) {
            countAddLength = (countNumber - 60) * 5 + 238;
            analysisExplainStatus.setText(getString(R.string.hint_status_normal));
        } else if (countNumber >= 100 && countNumber < 180) {
            countAddLength = (countNumber - 100) * 2 + 457;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        } else if (countNumber >= 180 && countNumber < 240) {
            countAddLength = (countNumber - 180) * 0 + 627;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        } else {
            countAddLength = 673;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        }
        return countAddLength;
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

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

    /**
     * Both subscribers receive EventMessage posts and do nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage mEventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage mEventMessage) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
