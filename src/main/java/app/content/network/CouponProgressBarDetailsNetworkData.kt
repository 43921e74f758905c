/*
 * Another wrapper of the shared coupon content, read from the JSON key content.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

data class CouponProgressBarDetailsNetworkData(
    @field:SerializedName("content") override val content: CouponDetailsContentNetworkData
) : BaseDetails()
