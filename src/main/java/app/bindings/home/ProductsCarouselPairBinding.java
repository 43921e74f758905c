/*
 * Holds two ProductsCarouselView references in final fields; getRoot hands back the first carousel
 * as the root view, so the second is reachable only through secondCarousel.
 */
package app.bindings.home;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.carousel.product.ProductsCarouselView;

public final class ProductsCarouselPairBinding implements ViewBinding {
    public final ProductsCarouselView firstCarousel;
    public final ProductsCarouselView secondCarousel;

    public ProductsCarouselPairBinding(ProductsCarouselView firstCarousel, ProductsCarouselView secondCarousel) {
        this.firstCarousel = firstCarousel;
        this.secondCarousel = secondCarousel;
    }

    @Override
    public final View getRoot() {
        return this.firstCarousel;
    }
}
