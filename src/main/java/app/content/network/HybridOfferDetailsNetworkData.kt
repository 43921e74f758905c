/*
 * Wraps hybrid-offer content under the "content" key, and its equals, hashCode and toString
 * delegate entirely to that object.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class HybridOfferDetailsNetworkData protected constructor() :
    DetailsNetworkData() {

    /**
     * The declared type here tells Gson which content class to build; a payload without "content"
     * leaves it unset, and hashing then throws.
     */
    @SerializedName(value = "content")
    override lateinit var content: HybridOfferDetailsContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HybridOfferDetailsNetworkData) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "HybridOfferDetailsNetworkData(content=$content)"
    }


}
