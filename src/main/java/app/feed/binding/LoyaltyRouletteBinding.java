/*
 * Binding holder for a BravoVanRouletteWidgetView: both public fields are filled directly from the
 * constructor with no lookup or checks, and getRoot returns rootView for ViewBinding users.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.bravovan.BravoVanRouletteWidgetView;

public final class LoyaltyRouletteBinding implements ViewBinding {

  public final BravoVanRouletteWidgetView rootView;
  public final BravoVanRouletteWidgetView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public LoyaltyRouletteBinding(BravoVanRouletteWidgetView rootView, BravoVanRouletteWidgetView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
