package com.welrovan.theme.store;

/**
 * Shows a preview bundled with the app as the detail screen's preview and background, as a
 * preview loaded from its URL is shown.
 */
final class PreviewResourceTarget extends PreviewUrlTarget {
    PreviewResourceTarget(ThemeApplyActivity activity) {
        super(activity);
    }
}
