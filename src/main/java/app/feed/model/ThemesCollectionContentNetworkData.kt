/*
 * Holds one entry of a themes collection, parsed by Gson, with header texts, a background, an
 * image, two tags, a text colour, an optional details button, a sort order and an optional product
 * carousel. Seven fields are lateinit and must be in the JSON. detailsButton and
 * carouselNetworkData are nullable, and order is an Int that defaults to 0. equals and hashCode
 * cover all ten fields in the same order.
 */
package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import app.content.network.Carousel
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class ThemesCollectionContentNetworkData {
    /**
     * If any of the lateinit fields is missing or null in the JSON, reading it throws
     * UninitializedPropertyAccessException, and so do equals, hashCode and toString.
     */
    @SerializedName("header") lateinit var header: DescriptionWithoutTextColorNetworkData
        private set

    @SerializedName("textBelowHeader") lateinit var textBelowHeader: DescriptionWithoutTextColorNetworkData
        private set

    @SerializedName("background") lateinit var background: BackgroundNetworkData
        private set

    @SerializedName("optimizedImage") lateinit var image: OptimizedImageNetworkData
        private set

    /**
     * The JSON key "tagNonActive" fills tag, and the key "tag" fills tagActive, so the key for
     * each property differs from its Kotlin name. Renaming a property does not change which key
     * fills it.
     */
    @SerializedName("tagNonActive") lateinit var tag: TagNetworkData
        private set

    @SerializedName("tag") lateinit var tagActive: TagNetworkData
        private set

    @SerializedName("textColor") lateinit var textColor: String
        private set

    @SerializedName("detailsButton") var detailsButton: ButtonNetworkData? = null
        private set

    /**
     * This is a primitive Int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("order") var order: Int = 0
        private set

    /**
     * Parsed from the "productLineBlock" key, and it stays null when the response has no such
     * block.
     */
    @SerializedName("productLineBlock") var carouselNetworkData: Carousel? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemesCollectionContentNetworkData) return false

        if (header != other.header) return false
        if (textBelowHeader != other.textBelowHeader) return false
        if (background != other.background) return false
        if (image != other.image) return false
        if (tag != other.tag) return false
        if (tagActive != other.tagActive) return false
        if (textColor != other.textColor) return false
        if (detailsButton != other.detailsButton) return false
        if (order != other.order) return false
        if (carouselNetworkData != other.carouselNetworkData) return false

        return true
    }

    /**
     * Each nullable field adds 0 when it is null. The order is added as its own int value, so with
     * result 10 before it and order 3, the step gives 31 * 10 + 3 = 313.
     */
    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + textBelowHeader.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + tagActive.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + (detailsButton?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (carouselNetworkData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThemesCollectionContentNetworkData(header=$header, textBelowHeader=$textBelowHeader, background=$background, image=$image, tag=$tag, tagActive=$tagActive, textColor=$textColor, detailsButton=$detailsButton, order=$order, carouselNetworkData=$carouselNetworkData)"
    }


}
