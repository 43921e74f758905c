/*
 * Holds the content of a privilege-to-bonus screen. It has three required fields (icon,
 * description title and a list of bonus markers) and three optional ones (alert text, text above
 * the header and a details button). Gson fills them all. equals and hashCode cover these six
 * fields in one order. A read of any required field that Gson left unset throws.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.MarkerBonusNetworkData
import com.google.gson.annotations.SerializedName

class ProfilePrivilegeToBonusDetailsContent protected constructor() : BaseContent() {
    @SerializedName("icon")
    lateinit var icon: IconNetworkData
        private set

    @SerializedName(ALERT)
    var alert: TextNetworkData? = null
        private set

    @SerializedName("descriptionTitle")
    lateinit var descriptionTitle: String
        private set

    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null
        private set

    @SerializedName(BLOCK)
    lateinit var block: List<MarkerBonusNetworkData>
        private set

    @SerializedName(DETAILS)
    var details: ButtonNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePrivilegeToBonusDetailsContent) return false

        if (icon != other.icon) return false
        if (alert != other.alert) return false
        if (descriptionTitle != other.descriptionTitle) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (block != other.block) return false
        if (details != other.details) return false

        return true
    }

    override fun hashCode(): Int {
        // icon, descriptionTitle and block are lateinit, so each of their reads here throws when
        // its key was absent or null. The optional fields count as 0 when null.
        var result = icon?.hashCode()!!
        result = 31 * result + (alert?.hashCode() ?: 0)
        result = 31 * result + descriptionTitle?.hashCode()!!
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + block?.hashCode()!!
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$PROFILE_PRIVILEGE_TO_BONUS_DETAILS_CONTENT_NETWORK_DATA(icon=$icon, $ALERT=$alert, " +
                "descriptionTitle=$descriptionTitle, textAboveHeader=$textAboveHeader, $BLOCK=$block, $DETAILS=$details)"
    }

    companion object {
        const val ALERT: String = "alert"
        const val BLOCK: String = "block"
        const val DETAILS: String = "details"

        private val PROFILE_PRIVILEGE_TO_BONUS_DETAILS_CONTENT_NETWORK_DATA = "ProfilePrivilegeToBonusDetailsContentNetworkData"
    }
}
