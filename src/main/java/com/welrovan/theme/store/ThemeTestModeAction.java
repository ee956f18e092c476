package com.welrovan.theme.store;

/**
 * The test-mode broadcast that makes the theme lists load again.
 */
final class ThemeTestModeAction {
    static final String ACTION = ThemeLatestView.testModeAction;
}
