package com.selrodor.live.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors that run the library's background work off the main thread.
 */
public class AppExecutors {
    /**
     * Created when the class loads, so every caller shares the same two executors.
     */
    private static final AppExecutors INSTANCE = new AppExecutors();

    /**
     * Up to three tasks run at once here, with no order kept between them.
     */
    private final ExecutorService worker = Executors.newFixedThreadPool(3);
    // One thread, so file and decoding work runs in the order it is queued.
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService workerExecutor() {
        return worker;
    }

    public ExecutorService ioExecutor() {
        return io;
    }
}
