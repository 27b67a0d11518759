/*
 * Runs a polling cycle on RxJava interval timers that asks a callback whether a condition is met,
 * for up to 150 seconds from startTimer. The first timer fires at once, then every 5 or 10 seconds
 * depending on SpMap.getWeChatReplyType(). On its second tick, onTick swaps it for a 5-second
 * timer whose ticks go to onRegularTick. A true onCheck stops the timer and calls onComplete, and
 * reaching 150 seconds completes the stream and calls onTimeout. Both timers share
 * timerDisposable, which is how stopTimer cancels the current one and isRunning reports it.
 */
package com.app.wechat.sdk.utils.wechat;

import android.util.Log;

import com.app.wechat.sdk.utils.SpMap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {
    public int tickCount;
    public long startTime;
    public Disposable timerDisposable;
    public TimerCallback callback;
    
    public interface TimerCallback {
        void onTimeout();     // 超时回调
        boolean onCheck();    // 检查回调
        void onComplete();    // 正常完成回调
    }

    public void startTimer(TimerCallback callback) {
        // Cancels any running cycle first, so its ticks stop before the shared fields are reset.
        stopTimer();
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        this.tickCount = 0;
        
        Log.d("RxTimerUtil", "Starting new timer cycle");
        scheduleInitialTimer();
    }

    public final void scheduleInitialTimer() {
        // Fires at once, then every 5 seconds when the reply type is "2" and every 10 seconds
        // otherwise.
        Observable.interval(0, SpMap.getWeChatReplyType().equals("2") ? 5 : 10, TimeUnit.SECONDS)
                .takeUntil(tick -> {
                    long elapsed = (System.currentTimeMillis() - startTime) / 1000;
                    // takeUntil still delivers the tick that first sees 150 or more elapsed
                    // seconds to onTick, then completes, which leads to onTimeout.
                    return elapsed >= 150;
                })
                .observeOn(Schedulers.io())
                .doOnSubscribe(d -> timerDisposable = d)
                .subscribe(
                        this::onTick,
                        error -> Log.e("RxTimerUtil", "Timer error: ", error),
                        () -> {
                            // Skipped when stopTimer has already cleared the field.
                            if (timerDisposable != null) {
                                Log.d("RxTimerUtil", "Timer completed (timeout)");
                                callback.onTimeout();
                            }
                        }
                );
    }

    public final void scheduleRegularTimer() {
        // 取消之前的 Timer
        stopTimer();
        // 创建新的 Timer
        Observable.interval(0, SpMap.getWeChatReplyType().equals("2") ? 5 : 5, TimeUnit.SECONDS)
                .takeUntil(tick -> {
                    // Still measured from startTime, so the 150-second limit counts from
                    // startTimer, not from this switch.
                    long elapsed = (System.currentTimeMillis() - startTime) / 1000;
                    return elapsed >= 150;
                })
                .observeOn(Schedulers.io())
                .doOnSubscribe(d -> timerDisposable = d)
                .subscribe(
                        this::onRegularTick,
                        error -> Log.e("RxTimerUtil", "Timer error: ", error),
                        () -> {
                            if (timerDisposable != null) {
                                Log.d("RxTimerUtil", "Timer completed (timeout)");
                                callback.onTimeout();
                            }
                        }
                );
    }

    public final void onTick(Long tick) {
        tickCount++;
        long elapsed = System.currentTimeMillis() - startTime;
        Log.d("RxTimerUtil", "Timer tick #" + tickCount + " at " + elapsed + "ms");

        // Tick 1 arrives at 0 s and runs the check. Tick 2 arrives 5 or 10 s later and switches
        // timers without checking; the new timer's immediate first emission then runs the check as
        // tick 3.
        if (tickCount >= 2) {
            scheduleRegularTimer();
            return;
        }
        if (callback.onCheck()) {
            // Stopped before onComplete so that no later tick calls onCheck again.
            stopTimer();
            callback.onComplete();
        }
    }

    public final void onRegularTick(Long tick) {
        tickCount++;
        long elapsed = System.currentTimeMillis() - startTime;
        Log.d("RxTimerUtil", "Timer tick #" + tickCount + " (regular) at " + elapsed + "ms");
        if (callback.onCheck()) {
            stopTimer();
            callback.onComplete();
        }
    }

    public void stopTimer() {
        // Only a live timer is disposed; an already disposed one keeps its field set, and
        // isRunning still returns false for it.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
            Log.d("RxTimerUtil", "Timer stopped");
        }
    }

    public boolean isRunning() {
        return timerDisposable != null && !timerDisposable.isDisposed();
    }
}
