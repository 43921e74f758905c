/*
 * Holds coupon content under the key content; its shape matches the other coupon wrappers.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

data class CouponGenerationDetailsNetworkData(
    @field:SerializedName("content") override val content: CouponDetailsContentNetworkData
) : BaseDetails()
