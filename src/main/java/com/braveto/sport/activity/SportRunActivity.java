/*
 * Runs a live workout screen for one of five modes (outdoor run, walk, cycling, climbing,
 * treadmill), showing elapsed time, distance, pace, calories and GPS strength that it reads from a
 * bound recording service. In onCreate, initViews reads the mode first because bindService and the
 * connection callback depend on mMode and mSaveMode. Once the recording service connects, a
 * main-looper Handler refreshes the display every second by reposting its own tick. Pause and
 * resume go through the same binder. Holding the stop button for two seconds drives a shared
 * ValueAnimator whose final frame stops recording and either rejects a too-short workout or opens
 * the playback screen and finishes.
 */
package com.braveto.sport.activity;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlador.sdk.Watch;
import com.braveto.sport.R;
import com.braveto.sport.bean.EventInfo;
import com.braveto.sport.bean.IRunServiceBinder;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.service.PedometerNewService;
import com.braveto.sport.service.RunService;
import com.braveto.sport.step.StepService;
import com.braveto.sport.utils.Constants;
import com.braveto.sport.utils.TimeUtil;

import java.text.DecimalFormat;

import me.jessyan.autosize.internal.CustomAdapt;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

public class SportRunActivity extends BaseSportActivity implements CustomAdapt {
    private static final String MODE = "mode";
    /**
     * 模式：户外跑
     */
    public static final int RUN = 0;
    /**
     * 模式：走路
     */
    public static final int WALK = 1;
    /**
     * 模式：骑行
     */
    public static final int BIKE = 2;
    /**
     * 模式：登山
     */
    public static final int CLIMB = 3;
    /**
     * 模式：跑步机
     */
    public static final int STEP = 4;
    /**
     * 当前运动模式
     */
    private int mMode;
    /**
     * 服务该保存的模式
     */
    private int mSaveMode;

    private TextView tvDistance, tvKm, tvPaceUnit, tvTime, tvCalorie, tvModeName, tvUnit;
    private CircleProgressBar timeProgress;
    private ImageView ivGpsStatus, ivMode, ivBg;
    private ImageView ivMap, ivPause, ivStart, ivStop;
    private View pauseLayout, toastLayout;
    public static final int STATE_STOP = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSE = 2;
    private boolean mIsRunning;
    private DecimalFormat df = new DecimalFormat("0.00");
    private int runningState = STATE_STOP; // 状态 1 Running 2 Paused

    /**
     * Shared by every long press on the stop button; its value reaching 100 is the signal that the
     * stop was confirmed.
     */
    private ValueAnimator animator = ValueAnimator.ofInt(0, 100);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_run_new);
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
        animator.addUpdateListener(animatorUpdateListener);
        bindService();
    }

    /**
     * STEP mode records through PedometerNewService and every other mode through RunService. All
     * modes except BIKE also bind StepService, 100 ms later on the main thread.
     */
    private void bindService() {
        Intent intent;
        if (STEP == mMode) {
            intent = new Intent(this, PedometerNewService.class);
        } else {
            intent = new Intent(this, RunService.class);
        }
        if (BIKE != mMode) {
            handler.postDelayed(() -> bindStepService(), 100);
        }
        bindService(intent, locationServiceConnection, Context.BIND_AUTO_CREATE);
        // SATELLITES sets the clock to 00:00:01 one second after binding, until the
        // next UPDATE_RUNNING_INFO tick replaces it.
        Message message = handler.obtainMessage();
        message.what = SATELLITES;
        handler.sendMessageDelayed(message, 1000);
    }

    private void initViews() {
        ivBg = findViewById(R.id.iv_run_bg);
        Glide.with(this).load(R.mipmap.sport_count_bg).into(ivBg);
        // Read here, before onCreate calls bindService, so the right service is chosen.
        mMode = getIntent().getIntExtra(MODE, 0);
        ivMap = findViewById(R.id.iv_map);
        ivGpsStatus = findViewById(R.id.iv_gps_status);
        ivMode = findViewById(R.id.iv_mode);
        ivPause = findViewById(R.id.iv_pause);
        ivStart = findViewById(R.id.iv_start);
        ivStop = findViewById(R.id.iv_stop);
        pauseLayout = findViewById(R.id.ll_pause_layout);
        toastLayout = findViewById(R.id.ll_toast);
        timeProgress = findViewById(R.id.line_progress);
        ivPause.setOnClickListener(this::pauseView);
        ivStart.setOnClickListener(this::startRun);
        ivStop.setOnTouchListener(this::stopTouch);
        ivMap.setOnClickListener(this::toMapMode);
        tvDistance = findViewById(R.id.tv_distance);
        tvCalorie = findViewById(R.id.tv_calorie);
        tvTime = findViewById(R.id.tv_time);
        tvKm = findViewById(R.id.tv_km);
        tvPaceUnit = findViewById(R.id.tv_pace_unit);
        tvUnit = findViewById(R.id.tv_unit);
        tvModeName = findViewById(R.id.tv_mode_name);
        tvUnit.setText(TimeUtil.getUnit(this));
        // Treadmill mode has no map or GPS, so those views are removed rather than left showing an
        // empty signal.
        if (STEP == mMode) {
            ivMap.setVisibility(View.GONE);
            ivGpsStatus.setVisibility(View.GONE);
            findViewById(R.id.tv_gps_status).setVisibility(View.GONE);
        }
        switch (mMode) {
            case RUN:
                ivMode.setImageResource(R.mipmap.run_outside_icon);
                tvModeName.setText(R.string.outdoor_running);
                mSaveMode = Constants.RUN_MODE;
                break;
            case WALK:
                ivMode.setImageResource(R.mipmap.run_walk_icon);
                tvModeName.setText(R.string.hint_walk);
                mSaveMode = Constants.WALK_MODE;
                break;
            case BIKE:
                ivMode.setImageResource(R.mipmap.run_bike_icon);
                tvModeName.setText(R.string.hint_cycling);
                mSaveMode = Constants.BIKE_MODE;
                break;
            case CLIMB:
                ivMode.setImageResource(R.mipmap.run_climb_icon);
                tvModeName.setText(R.string.sport_climb);
                mSaveMode = Constants.CLIMB_MODE;
                break;
            case STEP:
                ivMode.setImageResource(R.mipmap.run_outside_icon);
                tvModeName.setText(R.string.indoor_running);
                mSaveMode = Constants.STEP_MODE;
                break;
        }
    }

    private void toMapMode(View view) {
        RunMapActivity.launch(this);
    }

    /**
     * Only hides the "hold to stop" hint; stopTouch posts what=1 after 1000 ms and clears it on
     * the next press.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            toastLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Returning true for every event consumes ACTION_DOWN, which Android requires before it
     * delivers the matching ACTION_UP to this listener.
     */
    private boolean stopTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                timeProgress.setVisibility(View.GONE);
                Log.e("caotamei", "animator.getAnimatedValue()" + "=" + animator.getAnimatedValue());
                // Anything short of 100 means the finger lifted before the 2-second hold
                // completed, so the hint shows for one second instead of stopping.
                if ((Integer) animator.getAnimatedValue() != 100) {
                    toastLayout.setVisibility(View.VISIBLE);
                    han.sendEmptyMessageDelayed(1, 1000);
                }
                // Cancelling leaves the progress at the released value; the next ACTION_DOWN
                // restarts from 0 through simulateProgress.
                animator.cancel();
                break;
            case MotionEvent.ACTION_DOWN:
                timeProgress.setVisibility(View.VISIBLE);
                // Drops a pending hide from an earlier release so it cannot hide the toast this
                // press is about to manage.
                han.removeMessages(1);
                toastLayout.setVisibility(View.GONE);
                Log.e("caotamei", "ACTION_DOWN");
                simulateProgress(2);
                break;
        }
        return true;
    }


    /**
     * Callback for StepService only; it stores the service and calls resetValues each time the
     * connection is made.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StepService.StepBinder binder = (StepService.StepBinder) service;
            mService = binder.getService();
            mService.resetValues();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog cannot be dismissed by tapping outside; its OK button both dismisses it and
     * finishes the activity, so the short-run path leaves the screen only through this button.
     */
    private void showDialog(String content) {
        BottomDialog dialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_normal_layout)
                .setCancelOutside(false);
        dialog.setViewListener(v -> {
            TextView tvContent = v.findViewById(R.id.tv_ok);
            tvContent.setOnClickListener(view ->
            {
                dialog.dismiss();
                finish();
            });
        });
        dialog.show();
    }

    /**
     * Stays null in BIKE mode and until StepService connects, which is why callers check it before
     * restart or pause.
     */
    private StepService mService;

    /**
     * Tracks whether mConnection is bound, so onDestroy and the stop path never unbind it twice.
     */
    private boolean isStepBinding;

    private void bindStepService() {
        isStepBinding = true;
        bindService(new Intent(this, StepService.class), mConnection, BIND_AUTO_CREATE);
    }

    private void unbindStepService() {
        isStepBinding = false;
        unbindService(mConnection);
    }

    /**
     * Maps animator values to the ring with a small lead: 0 shows 0, 99 is pinned to 100, and
     * other values show two more, e.g. 50 shows 52. Only the final value 100 passes the progress >
     * 99 test, so the stop sequence runs once per completed hold.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int progress = (int) animation.getAnimatedValue();
            if (progress == 0) {
                timeProgress.setProgress(0);
            } else if (progress == 99) {
                timeProgress.setProgress(100);
            } else {
                timeProgress.setProgress(progress + 2);
            }
            Log.e("mdgp", "progress=" + progress);
            if (progress > 99) {
                timeProgress.setVisibility(View.GONE);
                runningState = STATE_STOP;
                // Unbinding here clears isStepBinding, so the finish that follows does not unbind
                // StepService again in onDestroy.
                if (isStepBinding) {
                    unbindStepService();
                }

                // Distance is in the same unit that UPDATE_RUNNING_INFO passes to TimeUtil.miToKm;
                // below 500, recording stops with false and no playback is opened.
                if (locationServiceBinder.getRunDistance() < 500) {
                    locationServiceBinder.stop(false);
                    // If showing the dialog throws IllegalStateException, the trace is printed and
                    // the watch status is still cleared.
                    try {
                        showDialog(getString(R.string.distance_too_short));
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    Watch.getInstance().setSportStatus(false);
                    return;
                }

                String time = locationServiceBinder.getRunningTime();
                if (!TextUtils.isEmpty(time)) {
                    String[] times = time.split(":");
                    if (times.length >= 3) {
                        try {
                            int hour = Integer.parseInt(times[0]);
                            int min = Integer.parseInt(times[1]);
                        } catch (Exception e) {

                        }
                    }
                }

                // Recording is stopped with true only on this path, before the step model is read
                // and handed to the playback screen.
                locationServiceBinder.stop(true);
                SportStepModel stepModel = locationServiceBinder.getStepModel();
                String app = (String) TimeUtil.get(getApplicationContext(), "data_app_config",
                        "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
                // Only the 28th character of the stored config string matters here: "0" launches
                // playback with false, any other character with true.
                if (app.substring(27, 28).equals("0")) {
                    SportPlaybackActivity.launch(SportRunActivity.this, stepModel, false);
                } else {
                    SportPlaybackActivity.launch(SportRunActivity.this, stepModel, true);
                }
                EventBus.getDefault().post(new EventInfo(2796));
                finish();
            }
        }
    };


    /**
     * Cancelling first makes a repeated press restart from 0; with the 2 passed by stopTouch, the
     * duration is 2000 ms.
     */
    private void simulateProgress(int delayInSeconds) {
        animator.cancel();
        animator.setDuration(delayInSeconds * 1000);
        animator.start();
    }

    /**
     * Resume path from the pause layout. It assumes the recording service has already connected,
     * because locationServiceBinder is dereferenced without a null check.
     */
    private void startRun(View view) {
        pauseLayout.setVisibility(View.GONE);
        toastLayout.setVisibility(View.GONE);
        ivPause.setVisibility(View.VISIBLE);
        runningState = STATE_RUNNING;
        locationServiceBinder.restartTimer();
        if (mService != null) {
            mService.restart();
        }
    }

    /**
     * Pausing runs on the handler as RUNNING_STATUS_CHANGE, so the view switch and the service
     * pause happen together there.
     */
    private void pauseView(View view) {
        Message message = handler.obtainMessage(RUNNING_STATUS_CHANGE);
        handler.sendMessage(message);
    }

    /**
     * Buckets satellite counts into four icons: 0–4, 5–9, 10–19 and 20 or more; for example 7
     * shows run_gps_signal1.
     */
    private void statusChange(int satellites) {
        if (satellites < 5) {
            ivGpsStatus.setImageResource(R.mipmap.run_gps_signal0);
        } else if (satellites < 10) {
            ivGpsStatus.setImageResource(R.mipmap.run_gps_signal1);
        } else if (satellites < 20) {
            ivGpsStatus.setImageResource(R.mipmap.run_gps_signal2);
        } else {
            ivGpsStatus.setImageResource(R.mipmap.run_gps_signal3);
        }
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // 不允许返回
    }

    private static final int UPDATE_RUNNING_INFO = 2;
    private static final int SATELLITES = 3;
    private static final int RUNNING_STATUS_CHANGE = 4;

    /**
     * Runs on the main looper, so every case may touch views; it also runs ticks queued while the
     * pause layout is showing.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SATELLITES:
                    tvTime.setText("00:00:01");
                    break;
                case UPDATE_RUNNING_INFO:
                    // All readings come from locationServiceBinder, so this case must only run
                    // after onServiceConnected has set it.
                    tvTime.setText(locationServiceBinder.getRunningTime());
                    statusChange(locationServiceBinder.getSatellites());
                    tvDistance.setText(TimeUtil.miToKm((int) locationServiceBinder.getRunDistance(), getApplicationContext()));
                    // A stored unit setting of 1 switches pace to per-mile; any other value,
                    // including the default 0, uses per-kilometre.
                    int unit = (int) TimeUtil.get(getApplicationContext(), "data_setting_unit", 0);
                    if (unit == 1) {
                        tvKm.setText(locationServiceBinder.getRunMilePace());
                        tvPaceUnit.setText(R.string.sport_mile_per_min);
                    } else {
                        tvKm.setText(locationServiceBinder.getRunPace());
                        tvPaceUnit.setText(R.string.sport_km_per_min);
                    }
                    tvCalorie.setText(String.valueOf(locationServiceBinder.getCalorie()));
                    // Clearing before reposting keeps at most one pending tick, so an extra
                    // UPDATE_RUNNING_INFO send cannot start a second refresh loop.
                    handler.removeMessages(UPDATE_RUNNING_INFO);
                    Message m = handler.obtainMessage();
                    m.what = UPDATE_RUNNING_INFO;
                    handler.sendMessageDelayed(m, 1000);
                    break;
                case RUNNING_STATUS_CHANGE:
                    runningState = STATE_PAUSE;
                    ivPause.setVisibility(View.GONE);
                    pauseLayout.setVisibility(View.VISIBLE);
                    locationServiceBinder.pauseTimer();
                    if (mService != null) {
                        mService.pause();
                    }
                    break;
            }

        }

    };

    private IRunServiceBinder locationServiceBinder;
    /**
     * On connect, recording starts with mSaveMode, the first refresh tick is sent, and the running
     * controls are shown.
     */
    private ServiceConnection locationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationServiceBinder = (IRunServiceBinder) service;
            locationServiceBinder.startRecord(mSaveMode);
            Message message = handler.obtainMessage();
            message.what = UPDATE_RUNNING_INFO;
            handler.sendMessage(message);
            runningState = STATE_RUNNING;
            pauseLayout.setVisibility(View.GONE);
            ivPause.setVisibility(View.VISIBLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 去往运动模式
     *
     * @param context 上下文
     * @param mode    模式
     */
    public static void launch(Context context, int mode) {
        Intent intent = new Intent(context, SportRunActivity.class);
        intent.putExtra(MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still true only if the stop sequence did not already unbind StepService.
        if (isStepBinding) {
            unbindStepService();
        }
        // Removing these stops the self-reposting refresh loop and any queued pause before the
        // views go away.
        handler.removeMessages(UPDATE_RUNNING_INFO);
        handler.removeMessages(RUNNING_STATUS_CHANGE);
        // Null when the recording service never connected; otherwise recording is stopped with
        // false, the same flag as the short-run path.
        if (locationServiceBinder != null) {
            locationServiceBinder.stop(false);
        }
        unbindService(locationServiceConnection);
    }
}
