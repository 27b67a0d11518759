/*
 * Lets the user view and change three daily targets: calories, exercise minutes and sport time.
 * initVariables reads each target from SPUtil with a default, keeps it in a cur field and shows it
 * as "value unit/day". A tap on one of the three rows opens a CustomTargetDialog with options from
 * Utils. The dialog's listener shows the picked text, parses the leading number back into the cur
 * field and saves it under the same key, so the stored value, the field and the label stay in
 * step.
 */
package com.lanlador.twear.view.vitalityrainbow;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.view.base.BaseActionActivity;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomTargetDialog;

public class VitalityRainbowTargetActivity extends BaseActionActivity {

    @BindView(R.id.mtv_vitality_rainbow_heat_target_value)
    MarqueeTextView heatTargetValue;
    @BindView(R.id.mtv_vitality_rainbow_exercise_target_value)
    MarqueeTextView exerciseTargetValue;
    @BindView(R.id.mtv_vitality_rainbow_sport_target_value)
    MarqueeTextView sportTargetValue;

    /**
     * Hold the current targets so a reopened dialog gets the latest value without reading storage
     * again.
     */
    public int curHeatValue;
    public int curExerciseValue;
    public int curSportValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vitality_rainbow_target_setting);
        // Binding needs the layout set just above, because it looks the annotated views up in it;
        // the fields stay null before this call.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.hint_menu_home_vitality_rainbow_target_update));
    }

    @Override
    protected void initVariables() {
        // The cast unboxes whatever SPUtil stored. onClick saves an int under the same key, so the
        // round trip holds, and 500 applies until a value is saved.
        curHeatValue = (int) SPUtil.get(mContext, "data_setting_target_heat", 500);
        // With the default the label reads 500, a space, the unit text, a slash and the per-day
        // text; the dialogs below rebuild this same format for the current value.
        heatTargetValue.setText(curHeatValue + " " + getString(R.string.hint_unit_ka) + "/" + getString(R.string.hint_woman_display_day));
        curExerciseValue = (int) SPUtil.get(mContext, "data_setting_target_exercise_time", 30);
        exerciseTargetValue.setText(curExerciseValue + " " + getString(R.string.unit_min) + "/" + getString(R.string.hint_woman_display_day));
        curSportValue = (int) SPUtil.get(mContext, "data_setting_target_sport_time", 12);
        sportTargetValue.setText(curSportValue + " " + getString(R.string.hint_unit_sleep) + "/" + getString(R.string.hint_woman_display_day));
    }

    @Override
    protected void initListener() {
    }


    /**
     * One handler serves all three rows and branches on the clicked view's id; the branches differ
     * only in options, unit text, title and storage key.
     */
    @OnClick({R.id.rl_vitality_rainbow_heat_target_set,
            R.id.rl_vitality_rainbow_exercise_target_set, R.id.rl_vitality_rainbow_sport_target_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_vitality_rainbow_heat_target_set:
                new CustomTargetDialog(mContext
                        , Utils.getHeatData(mContext),
                        curHeatValue + " " + getString(R.string.hint_unit_ka) + "/" + getString(R.string.hint_woman_display_day),
                        getString(R.string.hint_menu_home_vitality_rainbow_heat),
                        new CustomTargetDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                heatTargetValue.setText(num);
                                // The picked text must start with the number followed by a space.
                                // A pick reading 600, a space and the unit splits so that 600 is
                                // the first part, which becomes the new target.
                                String[] curData = num.split(" ");
                                curHeatValue = Integer.valueOf(curData[0]);
                                // Saving under the key that initVariables reads keeps the choice
                                // for the next visit.
                                SPUtil.put(mContext, "data_setting_target_heat", curHeatValue);
                            }
                        }).show();
                break;
            case R.id.rl_vitality_rainbow_exercise_target_set:
                new CustomTargetDialog(mContext
                        , Utils.getExerciseData(mContext),
                        curExerciseValue + " " + getString(R.string.unit_min) + "/" + getString(R.string.hint_woman_display_day),
                        getString(R.string.hint_menu_home_vitality_rainbow_exercise),
                        new CustomTargetDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                exerciseTargetValue.setText(num);
                                String[] curData = num.split(" ");
                                curExerciseValue = Integer.valueOf(curData[0]);
                                SPUtil.put(mContext, "data_setting_target_exercise_time", curExerciseValue);
                            }
                        }).show();
                break;
            case R.id.rl_vitality_rainbow_sport_target_set:
                new CustomTargetDialog(mContext
                        , Utils.getSportTimeData(mContext),
                        curSportValue + " " + getString(R.string.hint_unit_sleep) + "/" + getString(R.string.hint_woman_display_day),
                        getString(R.string.hint_menu_home_vitality_rainbow_sport_hours),
                        new CustomTargetDialog.NumDialogListener() {
                            @Override
                            public void getNum(String num) {
                                sportTargetValue.setText(num);
                                String[] curData = num.split(" ");
                                curSportValue = Integer.valueOf(curData[0]);
                                SPUtil.put(mContext, "data_setting_target_sport_time", curSportValue);
                            }
                        }).show();
                break;
        }
    }
}
