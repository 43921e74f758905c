/*
 * A Gson-mapped loyalty feed entry for coupons, holding only the coupon content read from the JSON
 * key content.
 */
package app.coupons

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.CouponContentNetworkData
import com.google.gson.annotations.SerializedName

class CouponsNetworkData : LoyaltyFeedObjectNetworkData() {

    @SerializedName("content")
    var content: CouponContentNetworkData? = null
        private set

    /**
     * Only content is compared; super.equals is never called, so fields of the base class play no
     * part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponsNetworkData) return false

        if (content != other.content) return false

        return true
    }

    /**
     * A null content gives hash 0, consistent with equals.
     */
    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String =
        "CouponsNetworkData(content=$content)"
}
