package oblerel

import app.events2.Action2

/** The offers carousel's events: an offer card tapped, or nothing ([OffersCarouselDefault]). */
sealed class OffersCarouselEvent : Action2

/** The carousel's event that asks for nothing. */
object OffersCarouselDefault : OffersCarouselEvent()

/** The offers carousel's "show all": open the list of every offer. */
object OpenAllOffersAction : OffersCarouselEvent()
