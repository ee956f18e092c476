package com.jalriza;

/**
 * Global on/off flag, enabled by default.
 */
public final class AdSwitch {

    /**
     * Static flag, so it resets to true with each new process; it is not persisted.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        AdSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
