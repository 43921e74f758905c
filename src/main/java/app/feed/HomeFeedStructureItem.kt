/*
 * Holds one entry of the home feed layout parsed by Gson, pairing an id with a loyalty widget type
 * and its order position.
 */
package app.feed

import app.loyalty.widget.LoyaltyType
import com.google.gson.annotations.SerializedName

class HomeFeedStructureItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("loyaltyType")
    val widgetType: LoyaltyType?,
    @SerializedName("order")
    val order: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeFeedStructureItem) return false
        if (id != other.id) return false
        if (widgetType != other.widgetType) return false
        if (order != other.order) return false
        return true
    }

    /**
     * This uses the usual 31-based combination, and a null widgetType adds 0, so id 1, a null type
     * and order 2 give 1, then 31, then 963.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + (widgetType?.hashCode() ?: 0)
        hash = 31 * hash + order.hashCode()
        return hash
    }

    override fun toString(): String =
        "HomeFeedStructureItemNetworkData(" +
                "id=$id, " +
                "widgetType=$widgetType, " +
                "order=$order" +
                ")"

}
