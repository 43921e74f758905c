/*
 * Gson model for an image's alt text, type, format, URL and CDN URL. Outside code can only read
 * these values, and equality compares all five of them.
 */
package app.anniversary.description

import app.common3.ImageFormat
import app.common3.ImageType
import com.google.gson.annotations.SerializedName

class ImageNetworkData {

    @SerializedName("altText")
    var altText: String? = null
        private set

    @SerializedName("imageType")
    var imageType: ImageType? = null
        private set

    @SerializedName("format")
    var format: ImageFormat? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * Has no public getter, yet it still takes part in equals, hashCode and toString.
     */
    @SerializedName("cdnUrl")
    private var cdnUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageNetworkData) return false

        if (altText != other.altText) return false
        if (imageType != other.imageType) return false
        if (format != other.format) return false
        if (url != other.url) return false
        if (cdnUrl != other.cdnUrl) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for null, so an all-null instance hashes to 0
     * through each 31 * 0 + 0 step.
     */
    override fun hashCode(): Int {
        var result = altText.hashCode()
        result = 31 * result + imageType.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + cdnUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageNetworkData(altText=$altText, imageType=$imageType," +
                " format=$format, url=$url, cdnUrl=$cdnUrl)"
    }


}
