/*
 * Loyalty feed item whose JSON "content" holds short punch-card data. Equality, hashing and
 * toString use only content, not the inherited id, order or type.
 */
package app.loyalty.feed

import app.widget.content.ShortPunchCardContentNetworkData
import com.google.gson.annotations.SerializedName

class ShortPunchCardNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, and so do
     * equals, hashCode and toString.
     */
    @SerializedName("content")
    lateinit var content: ShortPunchCardContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortPunchCardNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "ShortPunchCardNetworkData(content=$content)"
    }


}
