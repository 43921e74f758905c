/*
 * Holds one gift entry of an anniversary level as parsed from JSON by Gson, which fills the three
 * nullable fields from their SerializedName keys while other code can only read them. Equality,
 * hashing and the text form all use the same three fields, compared one by one.
 */
package app.anniversary3

import app.anniversary.description.TextNetworkData
import com.google.gson.annotations.SerializedName

class AvAnniversaryGiftNetworkData
{
    @SerializedName("header")
    var header: String? = null
        // The private setter leaves writing to Gson, which sets the backing field by reflection.
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("description")
    var description: TextNetworkData? = null
        private set

    override fun equals(o: Any?): Boolean
    {
        if (this === o) return true
        if (o !is AvAnniversaryGiftNetworkData) return false

        if (header != o.header) return false
        if (icon != o.icon) return false
        if (description != o.description) return false

        return true
    }

    override fun hashCode(): Int
    {
        // A null field adds 0, and each later field first multiplies the running value by 31, so
        // swapping header and icon values changes the hash.
        var result = header?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        return buildString {
            append("AvAnniversaryGiftNetworkData(")
            append("header=").append(header)
            append(", icon=").append(icon)
            append(", description=").append(description)
            append(")")
        }
    }
}
