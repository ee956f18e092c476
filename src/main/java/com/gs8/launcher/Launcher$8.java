package com.gs8.launcher;

final class Launcher$8
{
  final Launcher launcher;
  private boolean mWorkspaceImportanceStored = false;
  private boolean mHotseatImportanceStored = false;
  private int mWorkspaceImportanceForAccessibility = 0;
  private int mHotseatImportanceForAccessibility = 0;

  Launcher$8(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
}
