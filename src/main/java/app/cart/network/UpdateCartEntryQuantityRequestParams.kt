/*
 * Parameters for changing a cart entry's quantity, turned into a JSON body by hand through toJson.
 * equals, hashCode and toString are written out over the same five fields, giving the class value
 * semantics like a data class.
 */
package app.cart.network

class UpdateCartEntryQuantityRequestParams(
    val quantity: Int,
    val additionalOptionCode: Int?,
    val code: String,
    val stampsThresholdId: String?,
    val condition: String?
) {

    /**
     * Builds the body with string templates, so a null stampsThresholdId or additionalOptionCode
     * is written as null, while the condition key appears only when condition is non-null.
     */
    fun toJson() : String {
        return "{\"code\":$code,\"quantity\":$quantity,\"id\":$stampsThresholdId,\"option\":${additionalOptionCode
            ?: "null"}${if (condition != null) ",\"condition\":$condition" else ""}}"
    }

    /**
     * Two instances are equal only when all five fields match, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateCartEntryQuantityRequestParams) return false
        if (code != other.code) return false
        if (quantity != other.quantity) return false
        if (stampsThresholdId != other.stampsThresholdId) return false
        if (additionalOptionCode != other.additionalOptionCode) return false
        if (condition != other.condition) return false
        return true
    }

    /**
     * Mixes the same five fields with the usual 31 multiplier, nulls counting as 0, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + quantity
        result = 31 * result + (stampsThresholdId?.hashCode() ?: 0)
        result = 31 * result + (additionalOptionCode?.hashCode() ?: 0)
        result = 31 * result + (condition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateCartEntryQuantityRequestParams(" +
                "code=$code, " +
                "quantity=$quantity, " +
                "stampsThresholdId=$stampsThresholdId, " +
                "additionalOptionCode=$additionalOptionCode, " +
                "condition=$condition)"
    }
}
