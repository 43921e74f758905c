/*
 * Holds a CouponsCarouselView twice, as rootView and container, exactly as the constructor
 * receives them; getRoot exposes rootView to code expecting a ViewBinding.
 */
package app.feed.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.carousel.coupons.CouponsCarouselView;

public final class CouponsCarouselBinding implements ViewBinding {

  public final CouponsCarouselView rootView;
  public final CouponsCarouselView container;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  public CouponsCarouselBinding(CouponsCarouselView rootView, CouponsCarouselView container) {
    this.rootView = rootView;
    this.container = container;
  }
}
