/*
 * Shows one reading passed in the intent extras time and number, where number has the form hp/lp,
 * and places two indicator images along a scale according to each value. initVariables parses the
 * two values and moves each indicator using calculateIndicationHp and calculateIndicationLp. Each
 * of these also writes a low, normal or high status, and initVariables then settles on a single
 * status for both.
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

public class BpAnalysisActivity extends BaseActionActivity {

    private static final String TAG = "MainActivity";


    @BindView(R.id.hr_analysis_data_time)
    TextView hrAnalysisDataTime;
    private String time;
    @BindView(R.id.hr_analysis_number)
    TextView hrAnalysisNumber;
    private String number;
    @BindView(R.id.bp_analysis_indication_hp)
    ImageView bpAnalysisIndicationHp;

    @BindView(R.id.bp_analysis_indication_lp)
    ImageView bpAnalysisIndicationLp;
    @BindView(R.id.analysis_explain_status)
    TextView analysisExplainStatus;
    /**
     * Parsed from the two halves of the number extra in initVariables.
     */
    private int hp;
    private int lp;

    /**
     * Maps hp to an x offset in pixels and sets the status text. Below 90 gives 19+2·hp, 90 to 139
     * gives 236+4·(hp−90), and 140 to 229 gives 456+2·(hp−140). Values of 230 or more, and zero or
     * less, give 673 with high status. Example: hp 120 gives 236+30·4 = 356, normal.
     */
    private int calculateIndicationHp() {
        int bp = 0;
        if (hp>0&&hp<90) {
            bp = 19 + (hp* 2);
            analysisExplainStatus.setText(getString(R.string.hint_status_low));
        } else if (hp>=90&&hp<140) {
            bp = 236 + (hp- 90)*4;
            analysisExplainStatus.setText(getString(R.string.hint_status_normal));
        } else if (hp>=140&&hp<230) {
            bp = 456 + (hp-140)*2;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        }  else {
            bp = 673;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        }

        return bp;
    }

    /**
     * Same scheme for lp with other slopes. Below 60 gives 19+3·lp, 60 to 89 gives 236+7·(lp−60),
     * 90 to 149 gives 456+3·(lp−90), and anything else gives 673 with high status. Example: lp 80
     * gives 236+20·7 = 376, normal.
     */
    private int calculateIndicationLp() {
        int bp = 0;
        if (lp>0&&lp<60) {
            bp = 19 + (lp* 3);
            analysisExplainStatus.setText(getString(R.string.hint_status_low));
        } else if (lp>=60&&lp<90) {
            bp = 236 + (lp-60)*7;
            analysisExplainStatus.setText(getString(R.string.hint_status_normal));
        } else if (lp>=90&&lp<150) {
            bp = 456 + (lp-90)*3;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        }  else {
            bp = 673;
            analysisExplainStatus.setText(getString(R.string.hint_status_high));
        }

        return bp;
    }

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
        setContentView(R.layout.activity_bp_analysis);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleAndMenu(getString(R.string.hint_bp_analysis), R.mipmap.train_share);

        initShare();
        time = getIntent().getStringExtra("time");

        number = getIntent().getStringExtra("number");
        hrAnalysisNumber.setText(number);
        hrAnalysisDataTime.setText(time);

        // number must be two integers joined by '/', or split and parseInt throw here. Example:
        // "120/80" gives hp 120 and lp 80.
        String []bp=number.split("/");
        hp = Integer.parseInt(bp[0]);
        lp = Integer.parseInt(bp[1]);
        Log.e("changsha","time="+time+"number="+number+
                "hp="+hp+
                "lp="+lp
        );
        bpAnalysisIndicationHp.setX(calculateIndicationHp());
        CharSequence hpStatus = analysisExplainStatus.getText();
        // Both calculations write the status text. The hp status is kept unless it is normal
        // or the lp status is high.
        bpAnalysisIndicationLp.setX(calculateIndicationLp());
        // Example: hp 150 (high) with lp 50 (low) restores high, while hp 100 (normal) with lp 50
        // keeps low.
        if (!hpStatus.toString().equals(getString(R.string.hint_status_normal))
                && !analysisExplainStatus.getText().toString().equals(getString(R.string.hint_status_high))) {
            analysisExplainStatus.setText(hpStatus);
        }

        registerEventBus();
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {

    }
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
