/*
 * Shows one button that sends the watch a find-device command and then stays disabled and grey for
 * ten seconds. A click sends the command, greys out the button and queues a delayed message with
 * what 0 on disableHandler. When that message arrives, the handler makes the button clickable
 * again and restores its normal background, unless the activity is finishing. onPause cancels any
 * queued message and restores the button at once, so the only state shared between these paths is
 * the button's clickable flag and background.
 */
package com.lanlador.twear.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlador.applib.utils.LogUtil;
import com.lanlador.sdk.ble.BleCmd;
import com.lanlador.sdk.callback.BleCallback;
import com.lanlador.sdk.exception.BleException;
import com.lanlador.twear.R;
import com.lanlador.twear.view.base.BaseActionActivity;

/**
 * 寻找设备
 *
 */
public class FindActivity extends BaseActionActivity {
    @BindView(R.id.find_device_button)
    TextView findDeviceButton;

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the activity, so
     * the button updates in handleMessage run on that thread; only what 0 is acted on.
     */
    Handler disableHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // 如果 Activity 已经 finish 就不再恢复按钮
                if (msg.what == 0 && mContext != null && !((Activity) mContext).isFinishing()) {
                    findDeviceButton.setClickable(true);
                    findDeviceButton.setBackgroundResource(R.mipmap.find_device_button_background);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
    }


    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_find));
    }

    @Override
    protected void initListener() {

    }

    /**
     * 已连接手表时发送查找设备命令
     */
    private void showFindWatchDialog() {
        // When the service or the watch is null, nothing is sent, yet the click handler still
        // disables the button for the full ten seconds.
        if (qwearApplication.service != null && qwearApplication.service.watch != null) {
            // The command is sent with argument 3, and both callbacks are empty, so the button's
            // state does not depend on whether the send succeeds or fails.
            qwearApplication.service.watch.sendCmd(BleCmd.findDevice(3), new BleCallback() {
                @Override
                public void onFailure(BleException exception) {

                }

                @Override
                public void onSuccess(Object data) {
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.find_device_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_device_button:
                showFindWatchDialog(); // 向手表发送查找设备命令。
                findDeviceButton.setClickable(false); // 设置按钮的可点击状态为 false，禁用按钮。
                findDeviceButton.setBackgroundResource(R.mipmap.find_device_button_background_gray); // 设置按钮的背景图片为灰色。
                disableHandler.sendEmptyMessageDelayed(0, 10 * 1000); // 在延迟 10 秒后发送一个空消息，届时重新启用按钮。
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause(); // 调用父类的 onPause() 方法以处理暂停活动的任何默认操作。
        disableHandler.removeMessages(0); // 从消息队列中移除发送给 disableHandler 的所有消息。这意味着任何延迟的消息（如重新启用按钮的操作）将被取消。
        findDeviceButton.setClickable(true); // 重新启用按钮的可点击状态，使按钮再次可用。
        findDeviceButton.setBackgroundResource(R.mipmap.find_device_button_background); // 恢复按钮的原始背景图片，使按钮外观恢复正常。
        LogUtil.i(TAG, "onPause"); // 在日志中输出信息，标记 "onPause" 方法已被调用。这有助于跟踪应用程序生命周期的一部分。
    }
}
