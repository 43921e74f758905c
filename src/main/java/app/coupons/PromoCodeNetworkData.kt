/*
 * A Gson-mapped loyalty feed entry for a promo code, carrying coupon content under the JSON key
 * content.
 */
package app.coupons

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.CouponContentNetworkData
import com.google.gson.annotations.SerializedName

class PromoCodeNetworkData : LoyaltyFeedObjectNetworkData() {

    @SerializedName("content")
    var content: CouponContentNetworkData? = null
        /**
         * The setter is private, so outside code can only read the value Gson deserialized.
         */
        private set

    /**
     * Equality rests on content alone, so two promo codes with equal content are interchangeable
     * as map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoCodeNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String =
        "PromoCodeNetworkData(content=$content)"
}
