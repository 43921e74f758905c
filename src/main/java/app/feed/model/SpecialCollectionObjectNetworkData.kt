/*
 * Models one item of a special collection as Gson reads it from JSON. id, image, link, text and
 * tag are required (lateinit), while textAboveHeader, optimizedImage and backgroundColor are
 * optional. equals compares the fields in a different order from their declaration, but it covers
 * the same nine fields that hashCode mixes, so equal objects still hash alike.
 */
package app.feed.model

import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class SpecialCollectionObjectNetworkData {

    @SerializedName("id")
    lateinit var id: String
        private set
    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null
        private set
    @SerializedName("image")
    lateinit var image: String
        private set
    @SerializedName("optimizedImage")
    var optimizedImage: OptimizedImageNetworkData? = null
        private set
    @SerializedName("link")
    lateinit var link: ButtonNetworkData
        private set
    @SerializedName("text")
    lateinit var text: String
        private set
    @SerializedName("backgroundColor")
    var backgroundColor: String? = null
        private set
    @SerializedName("position")
    var position: Int = 0
        private set
    /**
     * tag is lateinit, so a payload without "tag" leaves it unset, and any later equals, hashCode
     * or toString on this object throws.
     */
    @SerializedName("tag")
    lateinit var tag: TagNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this is-check accepts only exact
        // SpecialCollectionObjectNetworkData instances and equality stays symmetric.
        if (other !is SpecialCollectionObjectNetworkData) return false

        if (id != other.id) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (image != other.image) return false
        if (link != other.link) return false
        if (text != other.text) return false
        if (position != other.position) return false
        if (tag != other.tag) return false
        if (backgroundColor != other.backgroundColor) return false
        if (optimizedImage != other.optimizedImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + text.hashCode()
        // position enters as its raw Int value after text's hash. Reordering these lines would
        // change every hash value without changing equality.
        result = 31 * result + position
        result = 31 * result + tag.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpecialCollectionObjectNetworkData(id=$id, textAboveHeader=$textAboveHeader, image=$image, link=$link, text=$text, position=$position, tag=$tag, backgroundColor=$backgroundColor, optimizedImage=$optimizedImage)"
    }
}
