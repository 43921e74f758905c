/*
 * A TabPresenter event carrying a message string. Its equality, hash and text form depend only on
 * that message.
 */
package app.carousel2

class PromoSubscribed(
    val message: String
) : TabPresenter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoSubscribed) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "PromoSubscribed(message=${message})"
    }
}
