package com.welrovan.sidebar.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory: how much there is, how much is free, and freeing it by ending the
 * background processes of other apps.
 */
public final class MemoryUtils {
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /** Total memory in bytes, from /proc/meminfo; 0 if it can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }
}
