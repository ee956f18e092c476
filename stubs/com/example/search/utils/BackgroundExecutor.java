package com.example.search.utils;

/** Stand-in for the maker's search library's background executor: hands tasks to its thread pool. */
public class BackgroundExecutor {
    public static void execute(Runnable task) {
        ThreadPoolUtil.execute(task);
    }
}
