/*
 * Lets the user pick a daily step target in thousands with a SeekBar, and shows estimated calories
 * and walk, run and bike minutes for it. initAll reads the saved target from SPUtil, sets the
 * slider and fills the labels through setValue. The listener in initListener keeps updateTarget
 * and the labels in step with the slider. The save button writes updateTarget back under the same
 * key and closes the screen.
 */
package com.lanlador.twear.view.home.step;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

public class StepTargetValueActivity extends BaseActionActivity {

    @BindView(R.id.tv_step_target_steps)
    TextView  tvTargetSteps;
    @BindView(R.id.tv_step_target_heat)
    TextView  tvHeat;
    @BindView(R.id.tv_step_target_walk_time)
    TextView  tvWalkTime;
    @BindView(R.id.tv_step_target_run_time)
    TextView  tvRunTime;
    @BindView(R.id.tv_step_target_bike_time)
    TextView  tvBikeTime;
    @BindView(R.id.step_target_seek_bar)
    SeekBar   seekBar;
    /**
     * Slider position in thousands of steps, derived from the saved target.
     */
    private int     initProgress;
    private int     updateProgress;
    private int     target;
    /**
     * Value written on save. initAll sets it, so saving without moving the slider keeps the loaded
     * target, rounded down to thousands.
     */
    private int     updateTarget;
    private int     runTime;
    private int walkTime;
    private int heat;
    private int bikeTime;
    private int sliderSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_target_value);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_target));


    }

    @Override
    protected void initVariables() {

        initAll();
    }

    @Override
    protected void initListener() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each slider change recomputes the target, e.g. progress 8 gives 8000.
                updateProgress = progress;
                updateTarget = updateProgress * 1000;
                setValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @OnClick(R.id.update_target_step_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_target_step_save:
                // Uses the same key initAll reads, so the next visit starts from this value.
                SPUtil.put(mContext,"data_setting_target_step",updateTarget);
                finish();
                break;
        }


    }

    private void initAll() {
        // 10000 is used when nothing is stored, and a stored 0 is treated the same way.
        target = (int)SPUtil.get(mContext,"data_setting_target_step",10000);
        if(target == 0){
            target = 10000;
        }

        // Integer division happens before Math.round, so the remainder is already dropped, e.g.
        // 10500 gives 10 and 999 gives 0.
        initProgress = Math.round(target / 1000);
        Log.d("initProgress=======", initProgress + "");
        updateTarget = initProgress * 1000;
        seekBar.setProgress(initProgress);
        // setValue below overwrites this text with initProgress times 1000.
        tvTargetSteps.setText(target + "");
        setValue(initProgress);
    }

    /**
     * progress 的数值变化
     * 计算步数，消耗，时间等数值
     *
     * @param value sliderSteps 设置的数值，步数
     *              整数多少，就是多少千，所以再乘以1000就是步数
     *              heat 热量
     *              walkTime 步行分钟数
     *              runTime
     *              bikeTime
     */
    public void setValue(int value) {
        sliderSteps = value * 1000;
        heat = value * 30;// 1千步 30 千卡
        // Linear estimates per thousand steps, e.g. value 10 → walk 69, run 50, bike 49 minutes
        // and 300 kcal. A value of 0 gives 0 minutes for each.
        walkTime = Math.max(0, 6 + (value - 1) * 7);// 大约
        runTime = Math.max(0, 5 + (value - 1) * 5);
        bikeTime = Math.max(0, 4 + (value - 1) * 5);
        // The shown target is always a whole number of thousands.
        tvTargetSteps.setText(sliderSteps + "");
        tvHeat.setText(getString(R.string.hint_approximately) + heat + getString(R.string.hint_unit_ka));
        tvWalkTime.setText(walkTime + getString(R.string.unit_min));
        tvRunTime.setText(runTime+ getString(R.string.unit_min));
        tvBikeTime.setText(bikeTime+ getString(R.string.unit_min));

    }

}
