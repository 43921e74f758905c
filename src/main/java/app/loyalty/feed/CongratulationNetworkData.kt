/*
 * Loyalty feed item whose JSON "content" holds congratulation content. Equality, hashing and
 * toString depend only on content, not on the inherited base fields.
 */
package app.loyalty.feed

import app.content.network.CongratulationContent
import com.google.gson.annotations.SerializedName

class CongratulationNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, and so do
     * equals, hashCode and toString.
     */
    @SerializedName("content")
    lateinit var content: CongratulationContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CongratulationNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "CongratulationNetworkData(content=$content)"
    }


}
