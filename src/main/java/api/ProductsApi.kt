/*
 * Asks which products are unavailable for time slots, sending the request as JSON text in the json
 * query of a POST.
 */
package api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.POST
import retrofit2.http.Query
import unavailable.products.UnavailableProductsForTimeSlotsNetworkData

interface ProductsApi {

    @POST("/products/light")
    fun getUnavailableProducts(@Query("json") unavailableProductsByJsonFormat: String): Single<UnavailableProductsForTimeSlotsNetworkData>
}
