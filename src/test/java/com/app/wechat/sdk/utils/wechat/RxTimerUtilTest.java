/*
 * Checks that RxTimerUtil gives up on a poll whose check never reports done. On each tick, onCheck
 * moves the timer's start time 150 s into the past and returns false, so the timer sees its window
 * as used up and has to call onTimeout. The latch waits up to 20 s for that call.
 */
package com.app.wechat.sdk.utils.wechat;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.wechat.sdk.utils.SpMap;
import com.daltenix.wechat.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxTimerUtilTest {

    @Test
    public void pollThatNeverSucceedsTimesOut() throws Exception {
        AppEnv.instance.initWXService(RuntimeEnvironment.getApplication());
        SpMap.setWeChatReplyType("2");
        RxTimerUtil timer = new RxTimerUtil();
        CountDownLatch timedOut = new CountDownLatch(1);
        timer.startTimer(new RxTimerUtil.TimerCallback() {
            public void onTimeout() {
                timedOut.countDown();
            }

            public boolean onCheck() {
                // as if the 150 s had gone by since the start
                timer.startTime = System.currentTimeMillis() - 150_000;
                // Returning false means "not done yet", so only the elapsed-time check can end
                // this poll.
                return false;
            }

            public void onComplete() {
            }
        });
        assertTrue("no timeout", timedOut.await(20, TimeUnit.SECONDS));
    }
}
