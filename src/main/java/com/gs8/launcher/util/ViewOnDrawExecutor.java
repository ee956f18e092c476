package com.gs8.launcher.util;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the binding of the pages after the first until the first page's load animation is done.
 */
public class ViewOnDrawExecutor implements Executor {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private boolean mLoadAnimationCompleted;

    @Override
    public void execute(Runnable command) {
        if (mLoadAnimationCompleted) {
            command.run();
        } else {
            mTasks.add(command);
        }
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        for (Runnable task : mTasks) {
            task.run();
        }
        mTasks.clear();
    }
}
