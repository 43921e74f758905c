package collection

import app.events2.Action2

/** The carousel block's item at [position] was tapped (snapped to). */
data class CarouselItemClickEvent(val position: Int) : Action2

/** The carousel block's "show all" was tapped: [link] opens the whole collection. */
data class ShowAllClickEvent(val link: String?) : Action2
