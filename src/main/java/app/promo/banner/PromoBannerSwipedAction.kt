/*
 * Event describing a swipe between banner positions, carrying the old and new positions and the id
 * of the item at the old position. Equality covers all three values, and the hash combines them in
 * declaration order with the usual multiply-by-31 chain.
 */
package app.promo.banner

class PromoBannerSwipedAction(
    val oldPosition: Int,
    val newPosition: Int,
    val oldPositionId: String
) : PromoBannerAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoBannerSwipedAction) return false
        if (oldPosition != other.oldPosition) return false
        if (newPosition != other.newPosition) return false
        if (oldPositionId != other.oldPositionId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = oldPosition.hashCode()
        result = 31 * result + newPosition.hashCode()
        result = 31 * result + oldPositionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromoBannerSwipedAction(oldPosition=$oldPosition, newPosition=$newPosition, oldPositionId=$oldPositionId)"
    }
}
