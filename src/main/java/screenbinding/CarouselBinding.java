/*
 * Binds a layout holding two StampProductsCarouselView widgets, with the first one serving as the
 * root view.
 */
package screenbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.carousel.stamps.StampProductsCarouselView;

public final class CarouselBinding implements ViewBinding {
    public final StampProductsCarouselView firstCarousel;
    public final StampProductsCarouselView secondCarousel;

    public CarouselBinding(StampProductsCarouselView firstCarousel, StampProductsCarouselView secondCarousel) {
        this.firstCarousel = firstCarousel;
        this.secondCarousel = secondCarousel;
    }

    @Override
    public View getRoot() {
        // The second carousel is never returned as the root and can be reached only through its
        // public field.
        return this.firstCarousel;
    }
}
