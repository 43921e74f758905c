/*
 * Binds PromoCodeDetailsContent as the content of a BaseDetails record under the shared CONTENT
 * key. equals and hashCode look only at content, so base fields such as id and productLineBlock do
 * not affect them.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class PromoCodeDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: PromoCodeDetailsContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoCodeDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$PROMO_CODE_DETAILS_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val PROMO_CODE_DETAILS_NETWORK_DATA = "PromoCodeDetailsNetworkData"
    }
}
