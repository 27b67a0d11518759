/*
 * Shows one day's weight record and its step totals, and moves the shown day back and forward. Day
 * changes and reloads travel over EventBus. Code 7039 makes onBackgroundEvent work out selectDay
 * from the day offset, load that day's WeightManageModel off the main thread and then post 7043.
 * onEventMainThread turns 7043 into a 100 ms delayed message to updateHandler, which runs on the
 * main looper, refreshes the right arrow and calls updateLabel to fill the weight, BMI, progress
 * and step views. selectDay and weightManageModel are shared by the background and main threads,
 * and the background load holds the fragment's monitor while it writes them.
 */
package com.lanlador.twear.view.home.weight;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.sdk.common.TimeUtil;
import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.bean.StepModel;
import com.lanlador.twear.bean.UserModel;
import com.lanlador.twear.common.EventMessage;
import com.lanlador.twear.ui.custom.WeightCustomCircular;
import com.lanlador.twear.view.base.BaseEventFragment;
import com.lanlador.twear.view.vitalityrainbow.custom.CustomProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeightDayFragment extends BaseEventFragment {
    //选择的天数
    private String selectDay = "";
    /**
     * Offset passed to TimeUtil.getDay; selectOperationType(1) resets it to 0 and each arrow click
     * moves it by one.
     */
    private int day;

    @BindView(R.id.weight_tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.weight_rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.weight_rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.ll_weight_value)
    LinearLayout llWeight;
    @BindView(R.id.ll_BMI)
    LinearLayout llBMI;
    @BindView(R.id.tv_BMI)
    TextView tvBMI;
    @BindView(R.id.tv_weight_state)
    TextView tvState;
    @BindView(R.id.tv_current_weight)
    TextView tvCurWeight;
    @BindView(R.id.tv_initial_weight)
    TextView tvInitWeight;
    @BindView(R.id.tv_target_weight)
    TextView tvTargetWeight;
    @BindView(R.id.tv_weight_change)
    TextView tvWeightChange;
    @BindView(R.id.tv_weight_target_set)
    TextView setTarget;

    @BindView(R.id.tv_weight_page_heat)
    TextView tvHeat;
    @BindView(R.id.tv_today_steps)
    TextView tvTodaySteps;
    @BindView(R.id.tv_target_steps)
    TextView tvTargetSteps;
    @BindView(R.id.cpb_weight_progress)
    CustomProgressBar cpbProgress;
    @BindView(R.id.wcc_weight_view)
    WeightCustomCircular wccProgress;
    @BindView(R.id.ll_first_weight)
    LinearLayout llSelectChart;

    private int curSteps;
    private StepModel lastStep;
    private int targetSteps;
    private UserModel curUser;
    /**
     * Height as text, taken from the user record when there is one; it must parse as an integer,
     * because initVariables divides it by 100 to get metres, so "175" gives 1.75.
     */
    private String mHeight = "175";
    /**
     * Height in metres used for BMI; it stays 1.75 until initVariables replaces it.
     */
    private float height = 1.75f;
    /**
     * Record for the selected day, or null when that day has none; the background load and the
     * 8620 handler write it and updateLabel reads it.
     */
    private WeightManageModel weightManageModel;
    private List<WeightManageModel> allList;
    private float calorie = 0;

    public WeightDayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting 7039 reloads the current day on every resume, so coming back from another screen
        // shows freshly loaded data.
        EventBus.getDefault().post(new EventMessage(7039));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_weight_day, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Returns the bound container; it is null before binding and after the bindings are cleared.
     */
    public LinearLayout getChartLayout() {
        return llSelectChart;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Step goal from preferences, with 10000 when none is stored.
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        curUser = IbandDB.getInstance().getUser();
        if (curUser != null) {
            mHeight = curUser.getUserHeight();
        }
        height = Integer.valueOf(mHeight) / 100.f;
        // Resets the offset to today and posts 7039, whose background load fills the views later;
        // the next two lines set the date label right away so it shows the day before that load
        // finishes.
        selectOperationType(1);
        selectDay = TimeUtil.getDay(day);
        tvTime.setText(selectDay.replace("-", "."));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg.getWhat() == 7043) {
            // Defers the view refresh by 100 ms through updateHandler instead of updating the
            // views inside this event call.
            updateHandler.sendEmptyMessageDelayed(0, 100);
        } else if (msg.getWhat() == 8620) {
            // The cast needs the host to be WeightManagementActivity; any other host throws
            // ClassCastException.
            WeightManagementActivity activity = (WeightManagementActivity) getActivity();
            if (activity != null && isAdded()) {
                // Waits for a running background load, so its older day cannot land last.
                synchronized (this) {
                    selectDay = activity.getCurrentDate();
                }
                // Unlike the 7039 path, this load runs on the main thread; posting 7043 then
                // refreshes the views.
                weightManageModel = IbandDB.getInstance().getDataWeight(selectDay);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onBackgroundEvent(EventMessage msg) {
        if (msg.getWhat() == 7039) {
            // The lock covers working out the day, loading it and posting 7043, so an 8620 date
            // change waits until both writes are done.
            synchronized (this) {
                selectDay = TimeUtil.getDay(day);
                weightManageModel = IbandDB.getInstance().getDataWeight(selectDay);
                EventBus.getDefault().post(new EventMessage(7043));
            }
        } else if (msg.getWhat() == 7120) {
            // Reads the step goal again and refreshes at once, with no delay.
            updateTarget();
        }
    }

    private void updateTarget() {
        targetSteps = (int) SPUtil.get(mContext, "data_setting_target_step", 10000);
        // sendEmptyMessage puts the refresh on the main looper, even though updateTarget is called
        // from the async subscriber.
        updateHandler.sendEmptyMessage(0);
    }

    @OnClick({R.id.weight_rl_left, R.id.weight_rl_right, R.id.tv_weight_target_set, R.id.tv_weight_go_sport, R.id.tv_weight_manual_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weight_rl_left:
                Log.d("selectDay==========", selectDay);
                selectOperationType(3);
                // This call still sees the previous selectDay, because the async load works out
                // the new day; the refresh that follows calls showRight again with the new one.
                showRight(selectDay);
                break;
            case R.id.weight_rl_right:
                selectOperationType(2);
                showRight(selectDay);
                break;
            case R.id.tv_weight_target_set:
                startActivity(SetTargetWeightActivity.class);
                break;
            case R.id.tv_weight_go_sport:
                // Finishes the host activity and posts 2794 for other subscribers; getActivity()
                // must not be null at this point.
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage(2794));
                break;
            case R.id.tv_weight_manual_input:
                startActivity(WeightManualInputActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 根据用户的操作更换天数值
     */
    private void selectOperationType(int type) {
        // Type 1 resets to today's offset 0, type 2 moves one day forward and type 3 one day back;
        // other values leave day as it is but still post 7039 and reload.
        if (type == 1) {
            day = 0;
        } else if (type == 2) {
            day++;
        } else if (type == 3) {
            day--;
        }
        EventBus.getDefault().post(new EventMessage(7039));
    }

    /**
     * Must run on the main thread while the views are bound; updateHandler calls it only while the
     * fragment is added.
     */
    private void updateLabel() {
        boolean today = TimeUtil.isToday(selectDay);
        float initWeight = (float) SPUtil.get(mContext, "weight_init_value", 0.0f);
        float targetWeight = (float) SPUtil.get(mContext, "weight_target_value", 0.0f);

        // Weights are truncated to whole tenths as integers before subtracting: an initial 70.25
        // becomes 702 and a target of 65.0 becomes 650, which gives targetAllWeight -5.2.
        int initWeightInt = (int) (initWeight * 10);
        int targetWeightInt = (int) (targetWeight * 10);

        float targetAllWeight = (targetWeightInt - initWeightInt) / 10.f;

        if (weightManageModel != null) {
            llBMI.setVisibility(View.VISIBLE);
            String weightDate = weightManageModel.getWeightDate();
            float weight = weightManageModel.getWeight();

            int curWeight = (int) (weight * 10);

            float weightChange = (curWeight - initWeightInt) / 10.f;
            // When neither an initial nor a target weight is stored, the change shows as 0 rather
            // than the full current weight.
            if (initWeight == 0 && targetWeight == 0){
                weightChange = 0.0f;
            }
            Log.d("weightDay=========", "initWeight=" + initWeight + ",targetWeight=" + targetWeight + ",curWeight=" + weight + ",weightChange=" + weightChange);

            // BMI is truncated to one decimal: 70 kg at 1.75 m gives 70 / 3.0625 = 22.857, times
            // 10 is 228, so 22.8.
            float bmi = (int) ((weight / (height * height)) * 10) / 10.f;

            // weightDate must hold a date and a time separated by a space, with the time split by
            // colons; only hours and minutes are shown.
            String times = weightDate.split(" ")[1];
            String[] split = times.split(":");
            tvSelectTime.setText(split[0] + ":" + split[1]);
            tvInitWeight.setText(initWeight + "");
            tvTargetWeight.setText(targetWeight + "");
            tvWeightChange.setText(weightChange + "");
            tvCurWeight.setText(weight + "");

            tvBMI.setText(bmi + "");

            setState(bmi);

            //设置进度
            if (targetAllWeight > 0) {
                // A positive targetAllWeight means the goal is to gain, so only a positive change
                // counts as progress; in the other branch only a loss counts.
                if (weightChange <= 0) {
                    wccProgress.setProgress(0);
                } else {
                    // Share of the goal reached, in whole percent: a change of -2.2 toward a
                    // target of -5.2 gives 2.2 / 5.2 = 0.423, so 42.
                    float progress = (int) ((1.0f * Math.abs(weightChange) / Math.abs(targetAllWeight)) * 100) / 1.f;
                    wccProgress.setProgress(progress);
                }
            } else {
                if (weightChange >= 0) {
                    wccProgress.setProgress(0);
                } else {
                    float progress = (int) ((1.0f * Math.abs(weightChange) / Math.abs(targetAllWeight)) * 100) / 1.f;
                    wccProgress.setProgress(progress);
                }
            }
        } else {
            tvSelectTime.setText("00:00");
            tvInitWeight.setText("--");
            tvTargetWeight.setText("--");
            tvWeightChange.setText("--");
            tvCurWeight.setText("--");
            wccProgress.setProgress(0);

            llBMI.setVisibility(View.GONE);
        }
        if (today) {
            setTarget.setVisibility(View.VISIBLE);
            llWeight.setVisibility(View.VISIBLE);
            wccProgress.setProgressColor(Color.parseColor("#06CDCB"));
        } else {
            setTarget.setVisibility(View.GONE);
            llWeight.setVisibility(View.GONE);
            wccProgress.setProgressColor(Color.parseColor("#4006CDCB"));
            wccProgress.setProgress(100);
        }
        // The label shows the loaded day with dots in place of dashes.
        tvTime.setText(selectDay.replace("-", "."));
        setSteps();
    }

    private void setState(float bmi) {
        // Bands are under 18.5, 18.5 to 24, 24 to 27, 27 to 30, 30 to 40, and 40 or more; each
        // text gets a leading space.
        String state = bmi < 18.5 ? " " + getString(R.string.hint_thin) :
                bmi >= 18.5 && bmi < 24 ? " " + getString(R.string.hint_pressure_normal) :
                        bmi >= 24 && bmi < 27 ? " " + getString(R.string.hint_slightly_overweight) :
                                bmi >= 27 && bmi < 30 ? " " + getString(R.string.hint_obesity) :
                                        bmi >= 30 && bmi < 40 ? " " + getString(R.string.hint_severe_obesity) : " " + getString(R.string.hint_extremely_severe_obesity);
        tvState.setText(state);
    }

    public void showRight(String selectDay) {
        // Hides the forward arrow when TimeUtil.compareDate returns true for the given day and
        // shows it otherwise.
        if (TimeUtil.compareDate(selectDay)) {
            rlRight.setVisibility(View.GONE);
        } else {
            rlRight.setVisibility(View.VISIBLE);
        }
    }

    public void setSteps() {

        // Reads the step record for selectDay on the calling thread; with no record, steps and
        // calories show as 0.
        lastStep = IbandDB.getInstance().getToDayStep(selectDay);
        if (lastStep == null) {
            curSteps = 0;
            calorie = 0;
        } else {
            curSteps = lastStep.getStepNum();
            calorie = lastStep.getStepCalorie();
        }
        tvHeat.setText(calorie + "");
        tvTodaySteps.setText(curSteps + "");
        tvTargetSteps.setText(targetSteps + "");
        // The bar is drawn as current steps against the stored goal.
        cpbProgress.setProgress(1.f * curSteps, targetSteps);
    }

    /**
     * Bound to the main looper, so a refresh asked for from any thread touches the views on the UI
     * thread; the message's what and arguments are ignored.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the refresh once the fragment is no longer added, since a delayed message can
            // arrive after that.
            if (!isAdded()) {
                return;
            }
            showRight(selectDay);
            updateLabel();
        }
    };
}
