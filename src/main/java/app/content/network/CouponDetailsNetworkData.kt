/*
 * Wraps coupon content found under the JSON key content.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

data class CouponDetailsNetworkData(
    @field:SerializedName("content") override val content: CouponDetailsContentNetworkData
) : BaseDetails()
