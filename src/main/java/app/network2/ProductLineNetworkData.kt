/*
 * A list of full products with optional restrictions; the list is read from a "results" or a
 * "products" key.
 */
package app.network2

import app.network.model.ProductFullNetworkData
import app.network.model.RestrictionsNetworkData
import com.google.gson.annotations.SerializedName

data class ProductLineNetworkData(
    @SerializedName("results", alternate = ["products"])
    val products: List<ProductFullNetworkData>,
    @SerializedName("restrictions")
    val restrictions: RestrictionsNetworkData?
)
