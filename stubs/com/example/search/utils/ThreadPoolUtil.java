package com.example.search.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the maker's search library's thread pool: runs tasks off the calling thread. */
public class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
