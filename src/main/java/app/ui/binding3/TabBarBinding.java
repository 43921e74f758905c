/*
 * Keeps two TabBar references from construction; getRoot returns the first, while the second is
 * reachable only as a field.
 */
package app.ui.binding3;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.navigation.tabbar.TabBar;

public final class TabBarBinding
implements ViewBinding {
  public final TabBar first;
  public final TabBar second;

  public TabBarBinding(TabBar tabBar, TabBar tabBar2) {
    super();
    this.first = tabBar;
    this.second = tabBar2;
  }

  @Override
  public View getRoot() {
    return this.first;
  }
}
