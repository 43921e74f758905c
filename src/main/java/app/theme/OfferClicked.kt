/*
 * Action carrying the id of a tapped offer, equal to another only when both ids match.
 */
package app.theme

class OfferClicked(val offerId: String) : ThemeActionBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps a subclass instance from equalling this type.
        if (javaClass != other?.javaClass) return false

        other as OfferClicked

        if (offerId != other.offerId) return false

        return true
    }

    override fun hashCode(): Int {
        return offerId.hashCode()
    }

    override fun toString(): String {
        return "OfferClicked(offerId=$offerId)"
    }

}
