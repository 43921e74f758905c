/*
 * Wraps roulette content under the "content" key and delegates equality, hashing and text form to
 * it.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class RouletteDetailsNetworkData protected constructor() : DetailsNetworkData() {

    /**
     * Gson picks the nested class from this declared type; without "content" in the JSON, any
     * access throws.
     */
    @SerializedName(value = "content")
    override lateinit var content: RouletteDetailsContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteDetailsNetworkData) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "RouletteDetailsNetworkData(content=$content)"
    }


}
