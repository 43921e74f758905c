/*
 * Wraps a ShortOffer as an Action2 event whose equality and hash code depend only on that offer,
 * so two events for equal offers compare equal.
 */
package app.offer

import app.events2.Action2
import app.offers.parcel.ShortOffer

class OnMoreClickedEvent(val offer: ShortOffer) : Action2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMoreClickedEvent) return false

        if (offer != other.offer) return false

        return true
    }

    override fun hashCode(): Int {
        return offer.hashCode()
    }

    override fun toString(): String {
        return "OnMoreClicked(offer=$offer)"
    }
}
