package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Base for work run through a FutureTask whose result is delivered on the main thread. L holds the
 * state from b: U until the result is posted, then W.
 */
public abstract class c<Params, Progress, Result> {
    Handler x;
    final FutureTask<Result> N;
    Params[] P;
    int O;
    final d<Params, Result> M;
    volatile int L;

    /**
     * Message payload: the posting task and its data; the handler only reads T[0].
     */
    static final class a<Data> {
        final Data[] T;
        final c S;

        a(c task, Data... datas) {
            this.S = task;
            this.T = datas;
        }
    }

    abstract static class d<Params, Result> implements Callable<Result> {
        Params[] Y;
        int priority;

        private d() {
            this.priority = 10;
        }
    }

    abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        public c_2(d priorityCallable) {
            super(priorityCallable);
            this.priority = priorityCallable.priority;
        }
    }

    // Task states: pending, running, finished
    public static final class b {
        private static final int[] X;
        public static final int W = 3;
        public static final int U = 1;
        public static final int V = 2;

        static {
            X = new int[]{U, V, W};
        }

        protected b() {
        }

        /**
         * Returns a copy, so callers cannot change the shared state array.
         */
        public static int[] m() {
            return (int[]) X.clone();
        }
    }

    protected abstract Result l();

    protected void onPostExecute(Result result) {
    }

    public c() {
        this.L = b.U;
        this.O = 5;
        // Bound to the main looper, so onPostExecute always runs on the UI thread whatever thread
        // posts the message.
        this.x = new Handler(Looper.getMainLooper()) {
            public final void handleMessage(Message message) {
                a taskMessage = (a) message.obj;
                switch (message.what) {
                    case 1:
                        taskMessage.S.onPostExecute(taskMessage.T[0]);
                        taskMessage.S.L = b.W;
                        message.obj = null;
                    default:
                        return;
                }
            }
        };
        this.M = new d<Params, Result>() {
            public final Result call() {
                // Runs at thread priority O (5 unless changed) before the work in l().
                Process.setThreadPriority(O);
                return l();
            }
        };
        this.N = new c_2(this.M) {
            @Override
            public int compareTo(Object other) {
                // Higher priority sorts first: with this at 10 and other at 5, 5 - 10 = -5, so
                // this comes first. Against any other type it reports equal.
                return other instanceof c.c_2 ? ((c.c_2) other).priority - this.priority : 0;
            }
        };
    }
}
