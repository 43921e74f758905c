/*
 * Describes a product carousel attached to a details record: a required list of product items,
 * plus an optional background, title and details button. Gson fills all four from JSON. equals,
 * hashCode and toString cover all four fields.
 */
package app.content.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

class Carousel {
    @SerializedName(Carousel.Companion.PRODUCT_ITEMS)
    lateinit var productItems: List<String>
        private set

    @SerializedName("background")
    var background: BackgroundNetworkData? = null
        private set

    @SerializedName(Carousel.Companion.TITLE)
    var title: String? = null
        private set

    @SerializedName("detailsButton")
    var detailsButton: ButtonNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Carousel) return false

        if (productItems != other.productItems) return false
        if (background != other.background) return false
        if (title != other.title) return false
        if (detailsButton != other.detailsButton) return false

        return true
    }

    override fun hashCode(): Int {
        // productItems is lateinit, so this read throws before it is set. Example: items hashing
        // to 7 with the other three fields null give 7*31*31*31 = 208537.
        var result = productItems?.hashCode() ?: 0
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (detailsButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label and two of the keys come from the companion constants. Renaming PRODUCT_ITEMS
        // or TITLE changes both the JSON key and this output.
        return "${Carousel.Companion.CAROUSEL_NETWORK_DATA}(${Carousel.Companion.PRODUCT_ITEMS}=$productItems, " + "background=$background, " +
                "${Carousel.Companion.TITLE}=$title, detailsButton=$detailsButton)"
    }

    companion object {
        const val PRODUCT_ITEMS: String = "productItems"

        const val TITLE: String = "title"

        private const val CAROUSEL_NETWORK_DATA = "CarouselNetworkData"
    }
}
