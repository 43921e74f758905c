/*
 * Holds one category entry of a home-feed widget as Gson reads it from JSON. Gson fills the fields
 * by reflection through the @SerializedName keys, and the private setters stop other code from
 * changing them. equals, hashCode and toString all cover the same six fields, so two parsed
 * entries with the same content compare equal and hash alike.
 */
package app.feed.model

import app.anniversary.tag.ButtonNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class HomeFeedWidgetCategoryNetworkData {

    @SerializedName("id")
    lateinit var id: String
        private set
    /**
     * The key "image" fills imageUrl. If the key is absent, the lateinit stays unset, and any read
     * of it throws, including the reads in equals and hashCode.
     */
    @SerializedName("image")
    lateinit var imageUrl : String
        private set
    @SerializedName("optimizedImage")
    var optimizedImage: OptimizedImageNetworkData? = null
        private set
    @SerializedName("link")
    lateinit var link: ButtonNetworkData
        private set
    @SerializedName("text")
    var text: String? = null
        private set
    @SerializedName("position")
    var position: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeFeedWidgetCategoryNetworkData) return false

        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (optimizedImage != other.optimizedImage) return false
        if (link != other.link) return false
        if (text != other.text) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow, so
        // the order of the fields changes the result. A null optimizedImage or text adds 0.
        var result = id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "HomeFeedWidgetCategoryNetworkData(id=$id, imageUrl=$imageUrl, optimizedImage=$optimizedImage, link=$link, text=$text, position=$position)"
    }
}
