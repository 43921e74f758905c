/*
 * Holds a home stamp widget's required link and optional product id, read by Gson from the "link"
 * and "productId" keys, and compares both by value.
 */
package app.feed.model

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

class HomeStampWidgetNetworkData {

    @SerializedName("link")
    lateinit var link: ButtonNetworkData
        private set

    @SerializedName("productId")
    var productId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeStampWidgetNetworkData) return false

        if (productId != other.productId) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        // A null productId seeds the hash with 0, so the result is just link.hashCode(), because
        // 31 * 0 adds nothing.
        var result = productId?.hashCode() ?: 0
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeStampWidgetNetworkData(productId=$productId, link=$link)"
    }
}
