/*
 * Keeps the BravoVanStampsWidgetView passed in as rootView and container; getRoot satisfies
 * ViewBinding by returning rootView, and the constructor does no view lookup or validation.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.stamps.bravovan.BravoVanStampsWidgetView;

public final class LoyaltyStampsBinding implements ViewBinding {

  public final BravoVanStampsWidgetView rootView;
  public final BravoVanStampsWidgetView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public LoyaltyStampsBinding(BravoVanStampsWidgetView rootView, BravoVanStampsWidgetView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
