/*
 * Loyalty feed item whose JSON "content" holds charity widget data. Equality, hashing and toString
 * look only at content, so two items differing only in inherited id or order are equal.
 */
package app.loyalty.feed

import app.loyalty.widget.CharityWidgetContentNetworkData
import com.google.gson.annotations.SerializedName

class CharityLoyaltyFeedObjectNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, and so do the
     * three overrides below.
     */
    @SerializedName("content")
    lateinit var content: CharityWidgetContentNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharityLoyaltyFeedObjectNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "CharityLoyaltyFeedObjectNetworkData(content=$content)"
    }
}
