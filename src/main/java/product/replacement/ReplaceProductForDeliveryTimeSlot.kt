/*
 * Value object pairing a product id with a time slot id, equal and hashed by both ids.
 */
package product.replacement

class ReplaceProductForDeliveryTimeSlot(val productId: String, val timeSlotId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplaceProductForDeliveryTimeSlot) return false

        if (productId != other.productId) return false
        if (timeSlotId != other.timeSlotId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        // For ids hashing to 1 and 2 the result is 31 * 1 + 2 = 33.
        result = 31 * result + timeSlotId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReplaceProductForDeliveryTimeSlot(productId=$productId, timeSlotId=$timeSlotId)"
    }
}
