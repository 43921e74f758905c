/*
 * A Gson-mapped loyalty feed entry for a coupon progress bar, carrying coupon content under the
 * JSON key content.
 */
package app.coupons

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.CouponContentNetworkData
import com.google.gson.annotations.SerializedName

class CouponProgressBarNetworkData : LoyaltyFeedObjectNetworkData() {

    @SerializedName("content")
    var content: CouponContentNetworkData? = null
        /**
         * The setter is private, so only Gson's reflection or this class can change content.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponProgressBarNetworkData) return false

        if (content != other.content) return false

        return true
    }

    /**
     * A null content hashes to 0, which keeps hashing consistent with equals when both contents
     * are null.
     */
    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String =
        "CouponProgressBarNetworkData(content=$content)"
}
