/*
 * Gson model for a subscriptions feed entry that stands alone, with no shared base. Equality
 * covers all four of its fields. Only Gson writes them, because the setters are private.
 */
package app.loyalty.feed

import app.widget.content.ShortSubscriptionsContentNetworkData
import com.google.gson.annotations.SerializedName

class SubscriptionsFeedObjectNetworkData {

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException when read unset, so equals,
     * hashCode and toString require Gson to have filled them.
     */
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("order")
    var order: Int = 0
        private set

    @SerializedName("content")
    var content: ShortSubscriptionsContentNetworkData? = null
        private set

    @SerializedName("loyaltyType")
    lateinit var loyaltyType: LoyaltyObjectType
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsFeedObjectNetworkData) return false

        if (id != other.id) return false
        if (order != other.order) return false
        if (content != other.content) return false
        if (loyaltyType != other.loyaltyType) return false

        return true
    }

    /**
     * Order is added as its raw Int and a null content as 0. For example, id hash h, order 2, null
     * content and type hash t give ((31h + 2) * 31 + 0) * 31 + t.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + loyaltyType.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionsFeedObjectNetworkData(id=$id, order=$order, content=$content," +
                " loyaltyType=$loyaltyType)"
    }


}
