package screenbinding;

import android.view.View;

import i4.a_2;

import ru.av.widgets.carousel.stamps.StampProductsCarouselView;

/**
 * Holds two stamp carousels. The first one doubles as the root view.
 */
public final class CarouselBinding implements a_2 {
    public final StampProductsCarouselView firstCarousel;
    public final StampProductsCarouselView secondCarousel;

    public CarouselBinding(StampProductsCarouselView firstCarousel, StampProductsCarouselView secondCarousel) {
        this.firstCarousel = firstCarousel;
        this.secondCarousel = secondCarousel;
    }

    @Override
    public View getRoot() {
        // The second carousel is never returned as the root.
        return this.firstCarousel;
    }
}
