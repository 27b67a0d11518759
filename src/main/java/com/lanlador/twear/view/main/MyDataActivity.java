/*
 * Shows the latest stored health values in a list of menu rows: steps, distance, calories, heart
 * rate, blood pressure, blood oxygen, sleep and weight. initVariables first sets every row to "--"
 * and sets the title bar. Each update method then reads one record from IbandDB and overwrites its
 * row only when data exists, so rows without data keep "--".
 */
package com.lanlador.twear.view.main;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.BoModel;
import com.lanlador.twear.bean.BpModel;
import com.lanlador.twear.bean.HeartModel;
import com.lanlador.twear.bean.SleepModel;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.Utils;
import com.lanlador.twear.ui.MarqueeTextView;
import com.lanlador.twear.ui.items.MenuItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.util.List;

/**
 * 我的数据
 */
public class MyDataActivity extends BaseActionActivity {
    /**
     * 计步数据
     */
    @BindView(R.id.menu_step_count)
    MenuItems menuStepCount;
    /**
     * 距离
     */
    @BindView(R.id.menu_distance)
    MenuItems menuDistance;
    /**
     * 热量
     */
    @BindView(R.id.menu_heat)
    MenuItems menuHeat;
    /**
     * 心率
     */
    @BindView(R.id.menu_heart_rate)
    MenuItems menuHeartRate;
    /**
     * 血压
     */
    @BindView(R.id.menu_blood_pressure)
    MenuItems menuBloodPressure;
    /**
     * 血氧
     */
    @BindView(R.id.menu_blood_oxygen)
    MenuItems menuBloodOxygen;
    /**
     * 睡眠
     */
    @BindView(R.id.menu_sleep)
    MenuItems menuSleep;
    /**
     * 体重
     */
    @BindView(R.id.menu_weight)
    MenuItems menuWeight;
    /**
     * 标题栏
     */
    @BindView(R.id.rl_tab)
    LinearLayout rlTab;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MarqueeTextView tbTitle;

    /**
     * Hold the records most recently read by the update methods.
     */
    StepModel curStep;
    BpModel curBp;
    BoModel curBo;
    HeartModel curHeart;
    UserModel curUser;
    List<SleepModel> curSleeps;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_data);
        //引入ButterKnife
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Must run before the update methods so that every row starts at "--". A later update
        // replaces a row only when data is present.
        initUser();
        setTitleBar();
        setTitleAndMenu(getString(R.string.hint_menu_my_data), null);

        // The six reads run one after another on this thread, each independent of the others.
        updateStepValue();
        updateHr();
        updateBo();
        updateBp();
        updateSleep();
        updateWeight();
    }

    private void initUser() {
        menuStepCount.setCheckVisible(0);
        menuStepCount.setMenuStateValue("--");

        menuDistance.setCheckVisible(0);
        menuDistance.setMenuStateValue("--");

        menuHeat.setCheckVisible(0);
        menuHeat.setMenuStateValue("--");

        menuHeartRate.setCheckVisible(0);
        menuHeartRate.setMenuStateValue("--");

        menuBloodPressure.setCheckVisible(0);
        menuBloodPressure.setMenuStateValue("--");

        menuBloodOxygen.setCheckVisible(0);
        menuBloodOxygen.setMenuStateValue("--");

        menuSleep.setCheckVisible(0);
        menuSleep.setMenuStateValue("--");

        menuWeight.setCheckVisible(0);
        menuWeight.setMenuStateValue("--");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //引入ButterKnife
        ButterKnife.bind(this);
    }


    private void updateStepValue() {
        int curStepNumber = 0;
        int curMi = 0;
        float curKa = 0L;
        curStep = IbandDB.getInstance().getCurStep();
        if (curStep != null) {
            // A step count of 0 leaves steps, distance and heat at "--" as well.
            if (curStep.getStepNum() != 0) {
                // Reads the unit preference, defaulting to 0. A value of 1 selects the inch-mile
                // suffix, and the same value is passed to Utils.miToKm.
                int unit = (int) SPUtil.get(mContext, "data_setting_unit", 0);
                curStepNumber = curStep.getStepNum();

                menuStepCount.setMenuStateValue(curStepNumber + "");
                Log.e(TAG, "curStepNumber=" + curStepNumber);

                // Mileage is multiplied by 1000 and truncated to int before conversion, e.g. 2.5
                // becomes 2500.
                curMi = (int) (curStep.getStepMileage() * 1000);
                curKa = curStep.getStepCalorie();
                String miStr = unit == 1 ? getString(R.string.hint_unit_inch_mi) : getString(R.string.hint_unit_mi);
                String dis = Utils.miToKm(curMi, unit) + miStr; //总公里
                // The float calorie value is concatenated as is, e.g. 123.0 followed by the unit
                // string.
                String hot = curKa + getString(R.string.hint_unit_ka);
                Log.e(TAG, "curStepNumber=" + curStepNumber + "curMi" + curMi + "curKa=" + curKa);
                menuDistance.setMenuStateValue(dis);
                menuHeat.setMenuStateValue(hot);
            }
        }
    }

    private void updateHr() {
        String hr = "--";
        curHeart = IbandDB.getInstance().getLastHeart();
        if (curHeart != null) {
            // With no stored heart record, the row keeps "--".
            hr = curHeart.getHeartRate() + "bpm";
            menuHeartRate.setMenuStateValue(hr);
        } else {
            menuHeartRate.setMenuStateValue(hr);
        }

    }

    private void updateBo() {
        String bo = "--";
        curBo = IbandDB.getInstance().getLastBo();
        if (curBo != null) {
            bo = curBo.getboRate() + "%";
            menuBloodOxygen.setMenuStateValue(bo);
        } else {
            menuBloodOxygen.setMenuStateValue(bo);
        }
    }

    private void updateBp() {
        String bp = "--";
        curBp = IbandDB.getInstance().getLastBp();
        if (curBp != null) {
            // Shows the high and low readings joined by "/" and followed by "mmHg".
            bp = curBp.getBpHp() + "/" + curBp.getBpLp() + "mmHg";
            menuBloodPressure.setMenuStateValue(bp);
        } else {
            menuBloodPressure.setMenuStateValue(bp);
        }
    }

    private void updateSleep() {
        String sleep = "--";
        curSleeps = IbandDB.getInstance().getCurSleeps();
        // A null or empty list leaves "--".
        if (curSleeps != null && curSleeps.size() != 0) {
            int light = 0;
            int deep = 0;
            int total = 0;
            for (SleepModel curSleep : curSleeps) {
                light += curSleep.getSleepLight();
                deep += curSleep.getSleepDeep();
            }
            // Light and deep values are summed and split by 60 into hours and a remainder, e.g.
            // 300 + 125 = 425 gives "7h5m".
            total = light + deep;
            sleep = total / 60 + "h" + total % 60 + "m";
            menuSleep.setMenuStateValue(sleep);
        } else {
            menuSleep.setMenuStateValue(sleep);
        }
    }

    private void updateWeight() {
        String weight = "--";
        // Weight comes from the stored user record. Without one, "--" is shown.
        curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            weight = curUser.getUserWeight() + "kg";
            menuWeight.setMenuStateValue(weight);
        } else {
            menuWeight.setMenuStateValue(weight);
        }
    }

}
