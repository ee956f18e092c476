/*
 * Watches shared preferences and calls Launcher.markShouldRestart when the allow-rotation key
 * changes; other keys are ignored.
 */
package com.gs8.launcher;

import android.content.SharedPreferences;

final class RotationPrefChangeHandler
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final Launcher launcher;

  RotationPrefChangeHandler(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
  {
    if ("pref_allowRotation".equals(key))
      Launcher.markShouldRestart(this.launcher);
  }
}
