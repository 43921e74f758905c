/*
 * Holds two CarouselBlockView references and reports the first as the root view; the second is
 * kept only as a field and is never returned by getRoot.
 */
package app.ui.binding3;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.promo.CarouselBlockView;

public final class CarouselBinding
implements ViewBinding {
  public final CarouselBlockView first;
  public final CarouselBlockView second;

  public CarouselBinding(CarouselBlockView carouselBlockView, CarouselBlockView carouselBlockView2) {
    super();
    this.first = carouselBlockView;
    this.second = carouselBlockView2;
  }

  @Override
  public View getRoot() {
    return this.first;
  }
}
