/*
 * Wraps the JSON products list of unavailable products for time slots.
 */
package unavailable.products

import com.google.gson.annotations.SerializedName

data class UnavailableProductsForTimeSlotsNetworkData(
    @SerializedName("products")
    val products: List<UnavailableProductShortNetworkData>,
)
