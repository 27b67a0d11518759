package com.braveto.sport.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database work off the main thread; callers post their results back to a view.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static TaskExecutor instance;

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor createInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
