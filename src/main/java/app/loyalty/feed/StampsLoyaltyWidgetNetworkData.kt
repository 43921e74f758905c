/*
 * Loyalty feed item whose JSON "content" holds stamps widget data. Equality, hashing and toString
 * depend only on content and skip the inherited id, order and type.
 */
package app.loyalty.feed

import app.widget.content.StampsLoyaltyWidgetContentNetworkData
import com.google.gson.annotations.SerializedName

class StampsLoyaltyWidgetNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, which also
     * happens through the three overrides below.
     */
    @SerializedName("content")
    lateinit var content: StampsLoyaltyWidgetContentNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampsLoyaltyWidgetNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "StampsLoyaltyWidgetNetworkData(content=$content)"
    }


}
