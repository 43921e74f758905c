/*
 * Wraps one favorite-product content object under the JSON key "content", so equality, hashing and
 * text form all come from that object alone.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class FavoriteProductDetailsNetworkData protected constructor() : DetailsNetworkData() {

    /**
     * Gson uses this field's declared type to build the nested object; if "content" is absent the
     * field stays unset and equals or hashCode throw.
     */
    @SerializedName(value = "content")
    override lateinit var content: FavoriteProductDetailsContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteProductDetailsNetworkData) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "FavoriteProductDetailsNetworkData(content=$content)"
    }

}
