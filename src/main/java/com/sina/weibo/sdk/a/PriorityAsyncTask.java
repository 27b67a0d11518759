package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Base for work run through a FutureTask whose result is delivered on the main thread. status holds
 * the state from Status: PENDING until the result is posted, then FINISHED. The Weibo SDK ships
 * this class obfuscated as com.sina.weibo.sdk.a.c.
 */
public abstract class PriorityAsyncTask<Params, Progress, Result> {
    Handler handler;
    final FutureTask<Result> future;
    Params[] params;
    int threadPriority;
    final PriorityCallable<Params, Result> worker;
    volatile int status;

    /**
     * Message payload: the posting task and its data; the handler only reads data[0].
     */
    static final class TaskResult<Data> {
        final Data[] data;
        final PriorityAsyncTask task;

        TaskResult(PriorityAsyncTask task, Data... datas) {
            this.task = task;
            this.data = datas;
        }
    }

    abstract static class PriorityCallable<Params, Result> implements Callable<Result> {
        Params[] params;
        int priority;

        private PriorityCallable() {
            this.priority = 10;
        }
    }

    abstract class PriorityFutureTask extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        public PriorityFutureTask(PriorityCallable priorityCallable) {
            super(priorityCallable);
            this.priority = priorityCallable.priority;
        }
    }

    // Task states: pending, running, finished
    public static final class Status {
        private static final int[] STATES;
        public static final int FINISHED = 3;
        public static final int PENDING = 1;
        public static final int RUNNING = 2;

        static {
            STATES = new int[]{PENDING, RUNNING, FINISHED};
        }

        protected Status() {
        }

        /**
         * Returns a copy, so callers cannot change the shared state array.
         */
        public static int[] values() {
            return STATES.clone();
        }
    }

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }

    public PriorityAsyncTask() {
        this.status = Status.PENDING;
        this.threadPriority = 5;
        // Bound to the main looper, so onPostExecute always runs on the UI thread whatever thread
        // posts the message.
        this.handler = new Handler(Looper.getMainLooper()) {
            public final void handleMessage(Message message) {
                TaskResult taskMessage = (TaskResult) message.obj;
                switch (message.what) {
                    case 1:
                        taskMessage.task.onPostExecute(taskMessage.data[0]);
                        taskMessage.task.status = Status.FINISHED;
                        message.obj = null;
                    default:
                        return;
                }
            }
        };
        this.worker = new PriorityCallable<Params, Result>() {
            public final Result call() {
                // Runs at thread priority threadPriority (5 unless changed) before doInBackground().
                Process.setThreadPriority(threadPriority);
                return doInBackground();
            }
        };
        this.future = new PriorityFutureTask(this.worker) {
            @Override
            public int compareTo(Object other) {
                // Higher priority sorts first: with this at 10 and other at 5, 5 - 10 = -5, so
                // this comes first. Against any other type it reports equal.
                return other instanceof PriorityAsyncTask.PriorityFutureTask ? ((PriorityAsyncTask.PriorityFutureTask) other).priority - this.priority : 0;
            }
        };
    }
}
