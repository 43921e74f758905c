/*
 * Models a promo item that Gson deserializes from JSON. Gson runs the no-argument constructor
 * first, so keys missing from the JSON leave the nullable fields null, textVisibility false and
 * position 0. id and image must be present before anything reads them. equals, hashCode and
 * toString walk the same eight fields, so equal promos hash alike.
 */
package app.feed.model

import app.anniversary.tag.ButtonNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class PromoNetworkData {

    @SerializedName("id")
    lateinit var id: String
        private set
    @SerializedName("image")
    lateinit var image: String
        private set
    @SerializedName("optimizedImage")
    var optimizedImage: OptimizedImageNetworkData? = null
        private set
    @SerializedName("link")
    var link: ButtonNetworkData? = null
        private set
    @SerializedName("text")
    var text: String? = null
        private set
    @SerializedName("textColor")
    var textColor: String? = null
        private set
    /**
     * textVisibility and position are non-null primitives, so an absent key can't be told apart
     * from an explicit false or 0.
     */
    @SerializedName("textVisibility")
    var textVisibility: Boolean = false
        private set
    @SerializedName("position")
    var position: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoNetworkData) return false

        if (id != other.id) return false
        if (image != other.image) return false
        if (optimizedImage != other.optimizedImage) return false
        if (link != other.link) return false
        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (textVisibility != other.textVisibility) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        // Booleans add 1 or 0. For example, with a running result r, visible text gives 31 * r + 1
        // and hidden text gives 31 * r.
        result = 31 * result + (if (textVisibility) 1 else 0)
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "PromoNetworkData(id=$id, image=$image, optimizedImage=$optimizedImage, link=$link, text=$text, textColor=$textColor, textVisibility=$textVisibility, position=$position)"
    }
}
