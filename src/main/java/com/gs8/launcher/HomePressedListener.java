package com.gs8.launcher;

import com.gs8.launcher.slidingmenu.lib.SlidingMenu;
import com.gs8.launcher.util.OnHomePressedListener;

final class HomePressedListener
  implements OnHomePressedListener
{
  final Launcher launcher;

  HomePressedListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void onHomePressed()
  {
    if ((this.launcher.getSlidingMenu() != null) && (this.launcher.getSlidingMenu().isMenuShowing()))
    {
      SlidingMenu slidingMenu = this.launcher.getSlidingMenu();
      if (slidingMenu.isMenuShowing())
        slidingMenu.showContent(true);
      else
        slidingMenu.showMenu(true);
    }
  }
}
