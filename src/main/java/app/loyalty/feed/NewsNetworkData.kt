/*
 * Loyalty feed item whose JSON "content" holds news data. Equality, hashing and toString use only
 * content and leave out the inherited id, order and type.
 */
package app.loyalty.feed

import app.widget.content.NewsContentNetworkData
import com.google.gson.annotations.SerializedName

class NewsNetworkData : LoyaltyFeedObjectNetworkData() {

    /**
     * Reading this before Gson sets it throws UninitializedPropertyAccessException, which the
     * three overrides would trigger.
     */
    @SerializedName("content")
    lateinit var content: NewsContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "NewsNetworkData(content=$content)"
    }


}
