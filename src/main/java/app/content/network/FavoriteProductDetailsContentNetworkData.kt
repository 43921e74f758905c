/*
 * Holds the favorite-product details payload that Gson builds from JSON. Gson runs the protected
 * no-argument constructor and then writes the keys valid, icon, parts and button straight into the
 * fields by reflection. Outside code can read each property but never assign it, and value
 * equality covers all four.
 */
package app.content.network

import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.ecom.network.FavoriteProductPartNetworkData
import com.google.gson.annotations.SerializedName

class FavoriteProductDetailsContentNetworkData protected constructor() :
    ContentNetworkData() {

    @SerializedName(value = "valid")
    var valid: ValidityNetworkData? = null
        private set

    /**
     * icon and parts are lateinit with no default, so if the JSON lacks either key, reading it
     * throws UninitializedPropertyAccessException, and so do equals, hashCode and toString.
     */
    @SerializedName(value = "icon")
    lateinit var icon: IconNetworkData
        private set

    @SerializedName(value = "parts")
    lateinit var parts: List<FavoriteProductPartNetworkData>
        private set

    @SerializedName(value = "button")
    var button: ButtonNetworkData? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteProductDetailsContentNetworkData) return false
        if (valid != other.valid) return false
        if (icon != other.icon) return false
        if (parts != other.parts) return false
        if (button != other.button) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's Any?.hashCode() gives 0 for a null valid. With valid and button null and icon
        // and parts hashing to 2 and 3, the steps give 2, then 31*2+3 = 65, then 31*65+0 = 2015.
        var result = valid.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + parts.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FavoriteProductDetailsContentNetworkData(valid=$valid, icon=$icon, parts=$parts, button=$button)"
    }
}
