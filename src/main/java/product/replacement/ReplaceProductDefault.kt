/*
 * Value object holding a product code and three optional slot and warehouse fields, compared and
 * hashed by all four.
 */
package product.replacement

class ReplaceProductDefault(
    val productCode: String,
    val timeSlot: String?,
    val warehouse: String?,
    val timeSlotType: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplaceProductDefault) return false

        if (productCode != other.productCode) return false
        if (timeSlot != other.timeSlot) return false
        if (warehouse != other.warehouse) return false
        if (timeSlotType != other.timeSlotType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productCode.hashCode()
        // Each step multiplies the running hash by 31 and adds the next field, with a null field
        // counting as 0, so objects that are equal under equals share a hash.
        result = 31 * result + (timeSlot?.hashCode() ?: 0)
        result = 31 * result + (warehouse?.hashCode() ?: 0)
        result = 31 * result + (timeSlotType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReplaceProductDefault(productCode=$productCode, timeSlot=$timeSlot, warehouse=$warehouse, timeSlotType=$timeSlotType)"
    }
}
