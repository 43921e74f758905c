/*
 * Holds a preorder banner as Gson parses it from JSON, mapping server keys such as imageMobile,
 * indent and valid onto differently named properties. Keys missing from the payload leave the
 * defaults of 0, null or false in place. Equality, hashing and the string form are written by hand
 * over seven fields, and textColor is left out of all three.
 */
package cyrazo

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class PreorderBannerNetworkData {
    @SerializedName("id")
    val id: Int = 0

    @SerializedName("imageMobile")
    val optimizedImage: OptimizedImageNetworkData? = null

    @SerializedName("title")
    val title: TextNetworkData? = null

    /** The title's colour, as Color.parseColor reads it. */
    @SerializedName("textColor")
    val textColor: String? = null

    @SerializedName("order")
    val order: Int = 0

    /**
     * Taken from the indent key; it stays null when the key is absent, which is distinct from an
     * offset of 0.
     */
    @SerializedName("indent")
    val countOfDayOffsetFromToday: Int? = null

    @SerializedName("highlightedDates")
    val isHighlightedDates: Boolean = false

    @SerializedName("valid")
    val rangeHighlightedDates: ValidityNetworkData? = null

    /**
     * Checks identity first, then compares field by field and returns false at the first mismatch;
     * since textColor is not compared, two banners that differ only in colour are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreorderBannerNetworkData) return false

        if (id != other.id) return false
        if (optimizedImage != other.optimizedImage) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (countOfDayOffsetFromToday != other.countOfDayOffsetFromToday) return false
        if (isHighlightedDates != other.isHighlightedDates) return false
        return rangeHighlightedDates == other.rangeHighlightedDates
    }

    /**
     * Folds the same seven fields with a multiplier of 31. Nullable fields add 0 when null.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field, and Int overflow
        // wraps silently, so large results can turn negative.
        var result = id
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (countOfDayOffsetFromToday?.hashCode() ?: 0)
        // The flag contributes 1 when true and 0 when false.
        result = 31 * result + if (isHighlightedDates) 1 else 0
        result = 31 * result + (rangeHighlightedDates?.hashCode() ?: 0)
        return result
    }

    /**
     * The string form lists the same seven fields and leaves textColor out.
     */
    override fun toString(): String {
        return "PreorderBannerNetworkData(" +
                "id=$id, " +
                "optimizedImage=$optimizedImage, " +
                "title=$title, " +
                "order=$order, " +
                "countOfDayOffsetFromToday=$countOfDayOffsetFromToday, " +
                "isHighlightedDates=$isHighlightedDates, " +
                "rangeHighlightedDates=$rangeHighlightedDates" +
                ")"
    }
}
