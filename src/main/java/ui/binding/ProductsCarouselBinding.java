/*
 * Holds two product carousel views of one type, each set from its same-named constructor argument,
 * and returns productsCarousel as the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.carousel.product.ProductsCarouselView;

public final class ProductsCarouselBinding implements ViewBinding {

    /**
     * Comes from the second argument despite being declared first; nothing here reads it.
     */
    @NonNull
    public final ProductsCarouselView otherProductsCarousel;

    @NonNull
    public final ProductsCarouselView productsCarousel;

    public ProductsCarouselBinding(@NonNull ProductsCarouselView productsCarousel,
            @NonNull ProductsCarouselView otherProductsCarousel) {
        this.productsCarousel = productsCarousel;
        this.otherProductsCarousel = otherProductsCarousel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return productsCarousel;
    }
}
