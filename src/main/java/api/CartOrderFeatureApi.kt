/*
 * Sets or deletes one order feature on the cart by its code; setting sends the feature as JSON
 * text in a form field named json. Both paths start with a slash, so they resolve from the host
 * root.
 */
package api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface CartOrderFeatureApi {

    @DELETE("/cart/order-feature/{featureCode}")
    fun deleteOrderFeature(@Path("featureCode") featureCode: String): Completable

    @FormUrlEncoded
    @POST("/cart/order-feature/{featureCode}")
    fun setOrderFeature(@Path("featureCode") featureCode: String,
                        @Field("json") orderFeatureJson: String): Completable

}
