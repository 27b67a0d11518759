/*
 * Shows a full-screen countdown before a workout, then opens SportRunActivity with the mode this
 * screen was launched with. initViews starts the first animation and the first one-second tick.
 * Each handler tick lowers count, replays the animation and schedules the next tick, until the
 * final tick launches the run screen and closes this one.
 */
package com.braveto.sport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlador.sdk.Watch;
import com.braveto.sport.R;
import com.braveto.sport.utils.TimeUtil;

public class SportCountActivity extends BaseSportActivity {
    private static final String MODE = "mode";


    /**
     * 运动模式
     */
    private int mMode;

    private TextView mTextView;

    /**
     * count starts at 4 and the first tick shows 3, so the screen reads 3, 2, 1, GO and then
     * launches the run screen on the fifth tick, about five seconds after start.
     */
    private final static int START_NUM = 4;
    private int count = START_NUM;

    private ImageView ivBg;

    private Animation mAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sport_count);
        ImmersionBar.with(this).transparentStatusBar().init();
        initViews();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (count > 1) {
                    count--;
                    mTextView.setText(count + "");
                    handler.sendEmptyMessageDelayed(0, 1000);
                    resetAnimation();
                } else if (count == 1) {
                    count--;
                    mTextView.setText("GO");
                    handler.sendEmptyMessageDelayed(0, 1000);
                    resetAnimation();
                } else {
                    mTextView.setText("");
                    SportRunActivity.launch(SportCountActivity.this, mMode);
                    finish();
                }

            }
        }
    };

    public void resetAnimation() {
        mAnimation.reset();
        mTextView.startAnimation(mAnimation);
    }

    private void initViews() {
        mMode = getIntent().getIntExtra(MODE, 0);

        mTextView = findViewById(R.id.text);

        ivBg = findViewById(R.id.iv_bg);

        Glide.with(this).load(R.mipmap.sport_count_bg).into(ivBg);


        mAnimation = AnimationUtils.loadAnimation(SportCountActivity.this, R.anim.count_down_exit);
        mTextView.startAnimation(mAnimation);
        handler.sendEmptyMessageDelayed(0, 1000);

        // Reads the stored app config string, falling back to the given default; a "1" at index 27
        // turns Watch sport status on, and any other character turns it off.
        String dataTemp = (String) TimeUtil.get(getApplicationContext(), "data_app_config", "1111111110000001110000001000001101001063000000000000000000000000000000000000000000000000000000000000");
        if (dataTemp.substring(27, 28).equals("1")) {
            Watch.getInstance().setSportStatus(true);
        } else {
            Watch.getInstance().setSportStatus(false);
        }
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SportCountActivity.class);
        intent.putExtra(MODE, type);
        context.startActivity(intent);
    }

    /**
     * Left empty so the back key cannot cancel the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so that a destroyed screen never launches the run screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
