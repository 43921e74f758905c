package app.spin

/**
 * Event carrying a nullable prizeId. Equals and hashCode compare prizeId and prizeName, and a null
 * value adds 0 to the hash through Kotlin's nullable hashCode.
 */
class SpinAnimationFinished(val prizeId: String?) : EventBase() {

    val prizeName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinAnimationFinished) return false

        if (prizeId != other.prizeId) return false
        if (prizeName != other.prizeName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = prizeId.hashCode()
        result = 31 * result + prizeName.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpinAnimationFinished(prizeId=$prizeId, prizeName=$prizeName)"
    }
}
