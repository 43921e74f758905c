/*
 * Describes one content card of a recommended widget as Gson fills it from JSON. Every field
 * except order is lateinit, so header, optimizedImage, textColor and link must all be in the
 * payload before equals, hashCode or toString runs, or the access throws. Equality spans all five
 * fields.
 */
package app.feed.model

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class RecommendedWidgetContentNetworkData {

    @SerializedName("header")
    lateinit var header: TextNetworkData
        private set
    @SerializedName("optimizedImage")
    lateinit var optimizedImage : OptimizedImageNetworkData
        private set
    @SerializedName("textColor")
    lateinit var textColor: String
        private set
    /**
     * order stays 0 when the key is absent, because Gson keeps the initializer that the
     * no-argument constructor set.
     */
    @SerializedName("order")
    var order: Int = 0
        private set
    @SerializedName("link")
    lateinit var link: ButtonNetworkData
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendedWidgetContentNetworkData) return false

        if (header != other.header) return false
        if (optimizedImage != other.optimizedImage) return false
        if (textColor != other.textColor) return false
        if (order != other.order) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = 31 * result + optimizedImage.hashCode()
        result = 31 * result + textColor.hashCode()
        // Cards that differ only in order always hash differently. Adding distinct order values,
        // then multiplying by the odd 31, stays one-to-one modulo 2^32.
        result = 31 * result + order
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendedWidgetContentNetworkData(header=$header, optimizedImage=$optimizedImage, textColor=$textColor, order=$order, link=$link)"
    }
}
