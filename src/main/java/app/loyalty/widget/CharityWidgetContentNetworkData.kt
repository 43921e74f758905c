/*
 * Gson-mapped model of a charity widget's content: header, tag, plain and optimized image,
 * background image and color. Every field is a nullable val that defaults to null, so a key
 * missing from the JSON stays null. Equality, hashing and the text form all cover the same six
 * fields.
 */
package app.loyalty.widget

import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class CharityWidgetContentNetworkData {

    @SerializedName("header")
    val header: String? = null

    @SerializedName("tag")
    val tag: TagNetworkData? = null

    @SerializedName("image")
    val imageUrl: String? = null

    @SerializedName("optimizedImage")
    val optimizedImage: OptimizedImageNetworkData? = null

    @SerializedName("backgroundImage")
    val backgroundImageUrl: String? = null

    @SerializedName("backgroundColor")
    val backgroundColor: String? = null

    /**
     * Fields are compared in declaration order with ==, which is null-safe, so two nulls match.
     * The tag and optimizedImage fields defer to their own classes' equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is CharityWidgetContentNetworkData) return false
        else if (header != other.header) return false
        else if (tag != other.tag) return false
        else if (imageUrl != other.imageUrl) return false
        else if (optimizedImage != other.optimizedImage) return false
        else if (backgroundImageUrl != other.backgroundImageUrl) return false
        else if (backgroundColor != other.backgroundColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Any field may be null and then hashes as 0. If
        // only header is set, the result is header.hashCode() times 31^5, which is 28629151.
        var _v = header.hashCode()
        _v = _v * 31 + tag.hashCode()
        _v = _v * 31 + imageUrl.hashCode()
        _v = _v * 31 + optimizedImage.hashCode()
        _v = _v * 31 + backgroundImageUrl.hashCode()
        _v = _v * 31 + backgroundColor.hashCode()
        return _v
    }

    override fun toString(): String {
        // Prints every field, showing a null one as the text null.
        return "CharityWidgetContentNetworkData(header=${header}, tag=${tag}, imageUrl=${imageUrl}, optimizedImage=${optimizedImage}, backgroundImageUrl=${backgroundImageUrl}, backgroundColor=${backgroundColor})"
    }
}
