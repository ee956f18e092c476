package com.gs8.launcher.util;

/**
 * A request that the launcher waits on an activity result for.
 */
public class PendingRequestArgs {
}
