/*
 * A loyalty feed object mapped by Gson whose only own field is coupon content read from the JSON
 * key content; equality, hashing and text use that field alone.
 */
package app.coupons

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import app.widget.content.CouponContentNetworkData
import com.google.gson.annotations.SerializedName

class CouponGenNetworkData : LoyaltyFeedObjectNetworkData() {

    @SerializedName("content")
    var content: CouponContentNetworkData? = null
        /**
         * Gson fills the field by reflection; other code can only read it.
         */
        private set

    /**
     * Inherited fields are not compared, so two instances with equal content are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponGenNetworkData) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String =
        "CouponGenNetworkData(content=$content)"
}
