/*
 * Loyalty feed item whose JSON "content" holds roulette data. Equality, hashing and toString
 * depend solely on content, so the inherited id, order and type are ignored.
 */
package app.loyalty.feed

import app.widget.content.RouletteLoyaltyObjectContentNetworkData
import com.google.gson.annotations.SerializedName

class RouletteLoyaltyObjectNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, including when
     * called from equals, hashCode or toString.
     */
    @SerializedName("content")
    lateinit var content: RouletteLoyaltyObjectContentNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteLoyaltyObjectNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "RouletteLoyaltyObjectNetworkData(content=$content)"
    }


}
