/*
 * Describes one element of a hybrid offer's parts array as Gson builds it: id, title and image,
 * optional dates and texts, a subscription flag and an optional product block. It has no
 * superclass and a public default constructor. title is private, so outside code sees it only
 * through toString.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

class HybridOfferPartNetworkData { // HybridOffer

    @SerializedName(value = "id")
    lateinit var id: String
        private set

    @SerializedName(value = "title")
    private lateinit var title: String

    /**
     * startDate and endDate stay as the raw JSON strings; nothing here parses them into dates.
     */
    @SerializedName(value = "startDate")
    var startDate: String? = null
        private set

    @SerializedName(value = "endDate")
    var endDate: String? = null
        private set

    @SerializedName(value = "image")
    lateinit var image: String
        private set

    @SerializedName(value = "blurTitle")
    var blurTitle: String? = null
        private set

    @SerializedName(value = "description")
    var description: TextNetworkData? = null
        private set

    /**
     * Falls back to false when the key is absent, since the constructor runs before Gson sets
     * fields.
     */
    @SerializedName(value = "subscribed")
    var subscribed: Boolean = false
        private set

    /**
     * Nullable, so a part without a product block compares equal only to another part without one.
     */
    @SerializedName(value = "productLineBlock")
    var productLineBlock: Carousel? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HybridOfferPartNetworkData) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (image != other.image) return false
        if (blurTitle != other.blurTitle) return false
        if (description != other.description) return false
        if (subscribed != other.subscribed) return false
        if (productLineBlock != other.productLineBlock) return false
        return true
    }

    override fun hashCode(): Int {
        // id, title and image are lateinit, so hashing or comparing a part whose JSON lacked one
        // of them throws. Nullable fields add 0 when null, and the flag adds 1 or 0.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + (blurTitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + (productLineBlock?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HybridOfferPartNetworkData(id=$id, title=$title, startDate=$startDate, endDate=$endDate, image=$image, blurTitle=$blurTitle, description=$description, subscribed=$subscribed, productLineBlock=$productLineBlock)"
    }


}
