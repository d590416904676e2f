package com.calnetor.irejuvenation.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared threads: a small pool for background work (database, files, network), one
 * thread for exports so they run one after another, and the main thread.
 */
public class APPExecutors {

    private static final int BACKGROUND_THREAD_COUNT = 3;

    /**
     * Posts to the main thread's looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Executor mBackgroundExecutor =
            Executors.newFixedThreadPool(BACKGROUND_THREAD_COUNT, namedThreadFactory("app-background"));

    public static final Executor mExportExecutor =
            Executors.newSingleThreadExecutor(namedThreadFactory("app-export"));

    /**
     * Always posts, even when called on the main thread, so the task runs after the caller
     * returns.
     */
    public static final Executor mMainThread = mainHandler::post;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Daemon threads, so a pending task never keeps the process alive on its own.
     */
    private static ThreadFactory namedThreadFactory(final String name) {
        final AtomicInteger count = new AtomicInteger(1);
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
    }
}
