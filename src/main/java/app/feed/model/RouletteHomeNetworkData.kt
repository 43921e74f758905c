/*
 * Carries the roulette block of the home feed as Gson parses it. It has an optional header and tag
 * and a required background, button and textColor, and compares all five by value.
 */
package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

class RouletteHomeNetworkData {

    @SerializedName("header")
    var header: String? = null
        private set
    @SerializedName("background")
    lateinit var background: BackgroundNetworkData
        private set
    @SerializedName("tag")
    var tag: TagNetworkData? = null
        private set
    /**
     * The JSON key "link" fills the property named button. The annotation, not the property name,
     * decides this mapping.
     */
    @SerializedName("link")
    lateinit var button: ButtonNetworkData
        private set
    @SerializedName("textColor")
    lateinit var textColor: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteHomeNetworkData) return false

        if (header != other.header) return false
        if (background != other.background) return false
        if (tag != other.tag) return false
        if (textColor != other.textColor) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        // A null header seeds the hash with 0, and a null tag adds 0, so a roulette with neither
        // hashes from background, textColor and button alone.
        var result = header?.hashCode() ?: 0
        result = 31 * result + background.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + textColor.hashCode()
        result = 31 * result + button.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteHomeNetworkData(header=$header, background=$background, tag=$tag, textColor=$textColor, button=$button)"
    }
}
