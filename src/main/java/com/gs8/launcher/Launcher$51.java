package com.gs8.launcher;

import com.gs8.launcher.slidingmenu.lib.SlidingMenu;
import com.gs8.launcher.util.HomeListener$OnHomePressedListener;

final class Launcher$51
  implements HomeListener$OnHomePressedListener
{
  final Launcher launcher;

  Launcher$51(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void onHomePressed()
  {
    if ((this.launcher.getSlidingMenu() != null) && (this.launcher.getSlidingMenu().isMenuShowing()))
    {
      SlidingMenu localSlidingMenu = this.launcher.getSlidingMenu();
      if (localSlidingMenu.isMenuShowing())
        localSlidingMenu.showContent(true);
      else
        localSlidingMenu.showMenu(true);
    }
  }
}
