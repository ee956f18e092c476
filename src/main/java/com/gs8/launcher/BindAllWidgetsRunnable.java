/*
 * Binds the launcher's widget list as it stands when the task runs, not as it stood when the task
 * was created.
 */
package com.gs8.launcher;

final class BindAllWidgetsRunnable
  implements Runnable
{
  final Launcher launcher;

  BindAllWidgetsRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void run()
  {
    this.launcher.bindAllWidgets(this.launcher.mAllWidgets);
  }
}
