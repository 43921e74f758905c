/*
 * Holds the content of a congratulation screen. It has a required icon, optional texts above and
 * below the header, an optional description title and optional info text, all filled by Gson.
 * equals and hashCode walk these five fields in the same order. A field added to one should be
 * added to the other to keep equal objects hashing alike.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.IconNetworkData
import com.google.gson.annotations.SerializedName

class CongratulationContent protected constructor() : BaseContent() {
    @SerializedName("icon")
    lateinit var icon: IconNetworkData
        private set

    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null
        private set

    @SerializedName("textBelowHeader")
    var textBelowHeader: String? = null
        private set

    @SerializedName("descriptionTitle")
    var descriptionTitle: String? = null
        private set

    @SerializedName("info")
    var info: TextNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CongratulationContent) return false

        if (icon != other.icon) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (textBelowHeader != other.textBelowHeader) return false
        if (descriptionTitle != other.descriptionTitle) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        // icon is lateinit, so this throws when the JSON gave no icon. If every other field is
        // null, the result is the icon hash times 31 to the fourth power, that is times 923521.
        var result = icon?.hashCode()!!
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
        result = 31 * result + (descriptionTitle?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$CONGRATULATION_CONTENT_NETWORK_DATA(icon=$icon, textAboveHeader=$textAboveHeader, " +
                "textBelowHeader=$textBelowHeader, descriptionTitle=$descriptionTitle, info=$info)"
    }

    companion object {
        private val CONGRATULATION_CONTENT_NETWORK_DATA: String? = "CongratulationContentNetworkData"
    }
}
