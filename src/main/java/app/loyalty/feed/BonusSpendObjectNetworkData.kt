/*
 * Loyalty feed item whose JSON "content" holds bonus-spend data. Equality, hashing and toString
 * use only content and ignore the inherited id, order, subscription flag and type.
 */
package app.loyalty.feed

import app.widget.content.BonusSpendContentNetworkData
import com.google.gson.annotations.SerializedName

class BonusSpendObjectNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, and that
     * includes calls from equals, hashCode and toString.
     */
    @SerializedName("content")
    lateinit var content: BonusSpendContentNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusSpendObjectNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "BonusSpendObjectNetworkData(content=$content)"
    }
}
