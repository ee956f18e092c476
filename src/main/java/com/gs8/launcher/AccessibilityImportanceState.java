/*
 * Keeps a stored flag and a saved importance value for the workspace and for the hotseat, all
 * starting at false and 0.
 */
package com.gs8.launcher;

final class AccessibilityImportanceState
{
  final Launcher launcher;
  private boolean mWorkspaceImportanceStored = false;
  private boolean mHotseatImportanceStored = false;
  private int mWorkspaceImportanceForAccessibility = 0;
  private int mHotseatImportanceForAccessibility = 0;

  AccessibilityImportanceState(Launcher launcher)
  {
    this.launcher = launcher;
  }
}
