/*
 * Holds the content of a promo code screen, all filled by Gson. It has a required icon and
 * optional validity, header text, button, barcode, partner link, progress text, progress amount
 * and policy text. equals compares all nine fields. hashCode folds them in the same order,
 * multiplying the total by 31 before each one. toString prints them using the companion keys.
 */
package app.content.network

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

class PromoCodeDetailsContent protected constructor() : BaseContent() {
    /**
     * Read from the JSON key valid, not validity.
     */
    @SerializedName("valid")
    var validity: ValidityNetworkData? = null
        private set

    @SerializedName("icon")
    lateinit var icon: IconNetworkData
        private set

    @SerializedName("textAboveHeader")
    var textAboveHeader: String? = null
        private set

    @SerializedName(BUTTON)
    var button: ButtonNetworkData? = null
        private set

    @SerializedName(BARCODE)
    var barcode: String? = null
        private set

    @SerializedName(PARTNER_LINK)
    var partnerLink: ButtonNetworkData? = null
        private set

    @SerializedName(PROGRESS_TEXT)
    var progressText: String? = null
        private set

    @SerializedName(PROGRESS_AMOUNT)
    var progressAmount: Int? = null
        private set

    @SerializedName(POLICY)
    var policy: TextNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoCodeDetailsContent) return false

        if (validity != other.validity) return false
        if (icon != other.icon) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (button != other.button) return false
        if (barcode != other.barcode) return false
        if (partnerLink != other.partnerLink) return false
        if (progressText != other.progressText) return false
        if (progressAmount != other.progressAmount) return false
        if (policy != other.policy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validity?.hashCode() ?: 0
        // icon is lateinit, so this read throws when the JSON gave no icon.
        result = 31 * result + icon?.hashCode()!!
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (barcode?.hashCode() ?: 0)
        result = 31 * result + (partnerLink?.hashCode() ?: 0)
        result = 31 * result + (progressText?.hashCode() ?: 0)
        // An Int hashes to its own value. A progressAmount of 5 adds 5 here, and the policy step
        // multiplies the total by 31. With policy null, the 5 therefore contributes 155 to the
        // result.
        result = 31 * result + (progressAmount?.hashCode() ?: 0)
        result = 31 * result + (policy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$PROMO_CODE_DETAILS_CONTENT_NETWORK_DATA(validity=$validity, icon=$icon, textAboveHeader=$textAboveHeader, " +
                "$BUTTON=$button, $BARCODE=$barcode, $PARTNER_LINK=$partnerLink, $PROGRESS_TEXT=$progressText, $PROGRESS_AMOUNT=$progressAmount, $POLICY=$policy)"
    }

    companion object {
        const val BUTTON: String = "button"
        const val PARTNER_LINK: String = "partnerLink"
        const val PROGRESS_TEXT: String = "progressText"
        const val PROGRESS_AMOUNT: String = "progressAmount"
        const val POLICY: String = "policy"

        private const val PROMO_CODE_DETAILS_CONTENT_NETWORK_DATA = "PromoCodeDetailsContentNetworkData"

        /**
         * Private, unlike the other keys, so only this class can refer to the barcode key name.
         */
        private const val BARCODE = "barcode"
    }
}
