/*
 * Exposes a SubscriptionsView through ViewBinding: getRoot returns rootView, while container holds
 * the second constructor argument, and both stay fixed once set.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.subscriptions.SubscriptionsView;

public final class SubscriptionsBinding implements ViewBinding {

  public final SubscriptionsView rootView;
  public final SubscriptionsView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public SubscriptionsBinding(SubscriptionsView rootView, SubscriptionsView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
