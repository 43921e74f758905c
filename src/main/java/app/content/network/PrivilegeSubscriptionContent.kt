/*
 * Holds the content of a privilege subscription offer: optional validity, a required icon, texts
 * around the header, a description title, a subscribe button and a background colour, all read by
 * Gson. equals compares all seven fields. hashCode folds them in the same order, multiplying the
 * running total by 31 before each one. toString prints them using the public key constants, so its
 * labels track the JSON keys.
 */
package app.content.network

import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

class PrivilegeSubscriptionContent protected constructor() : BaseContent() {
    /**
     * Read from the JSON key valid, not validity. The debug string prints it as validity.
     */
    @SerializedName("valid")
    var validity: ValidityNetworkData? = null
        private set

    @SerializedName(ICON)
    lateinit var icon: IconNetworkData
        private set

    @SerializedName(TEXT_ABOVE_HEADER)
    var textAboveHeader: String? = null
        private set

    @SerializedName(TEXT_BELOW_HEADER)
    var textBelowHeader: String? = null
        private set

    @SerializedName(DESCRIPTION_TITLE)
    var descriptionTitle: String? = null
        private set

    @SerializedName(SUBSCRIBE_BUTTON)
    var subscribeButton: ButtonNetworkData? = null
        private set

    @SerializedName(BACKGROUND_COLOR)
    var backgroundColor: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivilegeSubscriptionContent) return false

        if (validity != other.validity) return false
        if (icon != other.icon) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (textBelowHeader != other.textBelowHeader) return false
        if (descriptionTitle != other.descriptionTitle) return false
        if (subscribeButton != other.subscribeButton) return false
        if (backgroundColor != other.backgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validity?.hashCode() ?: 0
        // Example: validity null and an icon hash of 2 give 31*0 + 2 = 2 here. The five later
        // steps each multiply that total by 31 before adding their own hash.
        result = 31 * result + icon?.hashCode()!!
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
        result = 31 * result + (descriptionTitle?.hashCode() ?: 0)
        result = 31 * result + (subscribeButton?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$PRIVILEGE_SUBSCRIPTION_CONTENT_NETWORK_DATA(validity=$validity, $ICON=$icon, $TEXT_ABOVE_HEADER=$textAboveHeader, " +
                "$TEXT_BELOW_HEADER=$textBelowHeader, $DESCRIPTION_TITLE=$descriptionTitle, $SUBSCRIBE_BUTTON=$subscribeButton, " +
                "$BACKGROUND_COLOR=$backgroundColor)"
    }

    companion object {
        const val ICON = "icon"
        const val TEXT_ABOVE_HEADER = "textAboveHeader"
        const val TEXT_BELOW_HEADER = "textBelowHeader"
        const val DESCRIPTION_TITLE = "descriptionTitle"
        const val SUBSCRIBE_BUTTON = "subscribeButton"
        const val BACKGROUND_COLOR = "backgroundColor"

        private const val PRIVILEGE_SUBSCRIPTION_CONTENT_NETWORK_DATA = "PrivilegeSubscriptionContentNetworkData"
    }
}
