package com.welrovan.theme.store.util;

import java.io.File;

/**
 * Makes the store's folders on the shared storage before a store screen uses them.
 */
public final class StoreInitializer {
    public static void initialize() {
        new File(StoragePaths.themeDir).mkdirs();
        new File(StoragePaths.THEME_PATH).mkdirs();
    }
}
