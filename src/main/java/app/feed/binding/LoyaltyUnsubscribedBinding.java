/*
 * Stores a BravoVanWidgetUnsubscribedView under two names, rootView and container, straight from
 * the constructor; getRoot returns rootView, so the holder can be used wherever a ViewBinding is
 * expected.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.loyalty.views.BravoVanWidgetUnsubscribedView;

public final class LoyaltyUnsubscribedBinding implements ViewBinding {

  public final BravoVanWidgetUnsubscribedView rootView;
  public final BravoVanWidgetUnsubscribedView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public LoyaltyUnsubscribedBinding(BravoVanWidgetUnsubscribedView rootView, BravoVanWidgetUnsubscribedView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
