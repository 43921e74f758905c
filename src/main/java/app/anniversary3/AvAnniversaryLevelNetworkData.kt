/*
 * Holds one level of an anniversary screen as parsed from JSON by Gson: texts, an image, a
 * background, a sort order, tags, a status, a completion text and the level's gift entries. Fields
 * are writable only through Gson, which sets them by reflection. Equality, hashing and the text
 * form each cover all eight fields in the same order, so two levels are equal only when every
 * field, including every tag and gift, matches.
 */
package app.anniversary3

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

class AvAnniversaryLevelNetworkData
{
    @SerializedName("header")
    var header: String? = null
        private set

    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("background")
    var background: BackgroundNetworkData? = null
        private set

    // Starts at 0, so a JSON object without an order key leaves the level with order 0 instead of
    // null.
    @SerializedName("order")
    var order = 0
        private set

    // Stays null when the key is absent, which differs from an empty list for equality and
    // hashing.
    @SerializedName("tags")
    var tags: List<TagNetworkData>? = null
        private set

    @SerializedName("status")
    var status: AvAnniversaryStatus? = null
        private set

    @SerializedName("completedText")
    var completedText: String? = null
        private set

    @SerializedName("gifts")
    var gifts: List<AvAnniversaryGiftNetworkData>? = null
        private set

    override fun equals(o: Any?): Boolean
    {
        if (this === o) return true
        if (o !is AvAnniversaryLevelNetworkData) return false

        if (header != o.header) return false
        if (image != o.image) return false
        if (background != o.background) return false
        if (order != o.order) return false
        // List equality compares elements pairwise in order, so the same tags in another order
        // make the levels unequal.
        if (tags != o.tags) return false
        if (status != o.status) return false
        if (completedText != o.completedText) return false
        if (gifts != o.gifts) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        // Order is an Int and is added as is, with no null check.
        result = 31 * result + order
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (completedText?.hashCode() ?: 0)
        // The gift list's hash is built from each gift's own hashCode, so it follows the fields of
        // every gift.
        result = 31 * result + (gifts?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        return buildString {
            append("AvAnniversaryLevelNetworkData(")
            append("header=").append(header)
            append(", image=").append(image)
            append(", background=").append(background)
            append(", order=").append(order)
            append(", tags=").append(tags)
            append(", status=").append(status)
            append(", completedText=").append(completedText)
            append(", gifts=").append(gifts)
            append(")")
        }
    }
}
