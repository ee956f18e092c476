package com.welrovan.sidebar;

/**
 * Asks the sizes of the listed apps.
 */
final class SearchTask implements Runnable {
    final CleanerActivity activity;

    SearchTask(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getPackageSizes(activity.packages);
    }
}
