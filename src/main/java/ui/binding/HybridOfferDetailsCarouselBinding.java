/*
 * Holds two hybrid offer carousel views of one type. getRoot returns carousel, the first
 * constructor argument, while otherCarousel is reachable only through its field.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import ru.av.widgets.carousel.hybridofferdetails.HybridOfferDetailsCarouselView;

public final class HybridOfferDetailsCarouselBinding implements ViewBinding {

    @NonNull
    public final HybridOfferDetailsCarouselView carousel;

    @NonNull
    public final HybridOfferDetailsCarouselView otherCarousel;

    /**
     * Both views are stored as passed, with no lookup or null check.
     */
    public HybridOfferDetailsCarouselBinding(@NonNull HybridOfferDetailsCarouselView carousel,
            @NonNull HybridOfferDetailsCarouselView otherCarousel) {
        this.carousel = carousel;
        this.otherCarousel = otherCarousel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return carousel;
    }
}
