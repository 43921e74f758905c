package offerdetails

import app.carousel.PositionListener
import ru.av.widgets.carousel.hybridofferdetails.HybridOfferDetailsCarouselView

/**
 * The hybrid offer carousel's page listener: kind 0 while scrolling, kind 1 once the scroll has settled; both
 * select the page the carousel snapped to.
 */
class PageChangedCallback(
    private val view: HybridOfferDetailsCarouselView,
    private val kind: Int,
) : PositionListener {

    override fun onPositionChanged(position: Int) {
        view.onPageSelected(position)
    }
}
