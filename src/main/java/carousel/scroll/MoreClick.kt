/*
 * Carousel event carrying the whole carousel model rather than a single connection.
 */
package carousel.scroll

data class MoreClick(val item: ConnectionsCarouselUiModel) : ConnectionsCarouselEvent()
