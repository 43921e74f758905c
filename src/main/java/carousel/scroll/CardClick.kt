/*
 * Carousel event carrying the connection whose card was clicked.
 */
package carousel.scroll

data class CardClick(val item: ConnectionUiModel) : ConnectionsCarouselEvent()
