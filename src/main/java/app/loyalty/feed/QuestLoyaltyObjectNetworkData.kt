/*
 * Loyalty feed item whose JSON "content" holds quest data. Equality, hashing and toString use only
 * content, not the inherited base fields.
 */
package app.loyalty.feed

import app.widget.content.QuestContentNetworkData
import com.google.gson.annotations.SerializedName

class QuestLoyaltyObjectNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Nullable, so two items whose content is missing compare equal, and each hashes to 0 via the
     * elvis fallback.
     */
    @SerializedName(value = "content")
    var content: QuestContentNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestLoyaltyObjectNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QuestLoyaltyObjectNetworkData(content=$content)"
    }
}
