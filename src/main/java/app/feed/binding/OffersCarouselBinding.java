/*
 * Carries an OffersCarouselView as a ViewBinding; rootView and container are set once from the
 * constructor's arguments, and getRoot always returns rootView.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.carousel.offers.OffersCarouselView;

public final class OffersCarouselBinding implements ViewBinding {

  public final OffersCarouselView rootView;
  public final OffersCarouselView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public OffersCarouselBinding(OffersCarouselView rootView, OffersCarouselView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
