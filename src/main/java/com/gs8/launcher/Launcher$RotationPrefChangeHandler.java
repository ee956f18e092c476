package com.gs8.launcher;

import android.content.SharedPreferences;

final class Launcher$RotationPrefChangeHandler
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final Launcher launcher;

  private Launcher$RotationPrefChangeHandler(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  Launcher$RotationPrefChangeHandler(Launcher paramLauncher, byte paramByte)
  {
    this(paramLauncher);
  }

  public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    if ("pref_allowRotation".equals(paramString))
      Launcher.access$1002$776f97d6(this.launcher);
  }
}
