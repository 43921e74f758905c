/*
 * Wraps the UnavailableProductCodeNetworkData entries read from the "products" key.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class UnavailableProductsNetworkData(
    @SerializedName("products")
    val products: List<UnavailableProductCodeNetworkData>?
)
