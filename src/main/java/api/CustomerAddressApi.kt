/*
 * Two parallel address APIs: customers/current/addresses takes the address fields as query
 * parameters, while occ/api/customer/address sends a CustomerAddressNetworkData body. Each offers
 * create, update, delete and set-default by id. Only the occ one lists delivery addresses, and
 * only the other lists the user's addresses. All writes return Completable.
 */
package api

import app.cart.network.CustomerAddressNetworkData
import app.checkout.network.CustomerDeliveryAddressNetworkData
import app.checkout.network.UserAddressesNetworkResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerAddressApi {

    /**
     * Each nullable argument passed as null is dropped from the query, so the server never sees
     * that key; id, line1, lat, lon, country and phone are always sent. Doubles go out in their
     * string form, so 55.75 is sent as lat=55.75.
     */
    @PUT("customers/current/addresses/{id}")
    fun updateAddress(@Path("id") id: String,
                      @Query("line1") line1: String,
                      @Query("lat") lat: Double,
                      @Query("lon") lon: Double,
                      @Query("country.isocode") countryIsoCode: String,
                      @Query("phone") phone: String,
                      @Query("apartmentOffice") apartmentOffice: String?,
                      @Query("porch") porch: String?,
                      @Query("intercom") intercom: String?,
                      @Query("privateHouse") isPrivateHouse: Boolean?,
                      @Query("commentToAddress") commentToAddress: String?,
                      @Query("callAroundTheClock") callAroundTheClock: Boolean?,
                      @Query("defaultAddress") defaultAddress: Boolean?,
                      @Query("addressName") addressName: String?,
                      @Query("floor") floor: String?,
                      @Query("district") district: String?,
                      @Query("town") town: String?): Completable

    @PUT("occ/api/customer/address/{id}")
    fun updateOccAddress(@Path("id") id: String, @Body address: CustomerAddressNetworkData): Completable

    @POST("occ/api/customer/address")
    fun addOccAddress(@Body address: CustomerAddressNetworkData): Completable

    @PUT("occ/api/customer/address/{id}/default")
    fun setOccDefaultAddress(@Path("id") id: String): Completable

    @DELETE("customers/current/addresses/{id}")
    fun deleteAddress(@Path("id") id: String): Completable

    @GET("occ/api/customer/address/delivery")
    fun getDeliveryAddresses(): Single<List<CustomerDeliveryAddressNetworkData>>

    @PUT("customers/current/addresses/{id}/default")
    fun setDefaultAddress(@Path("id") id: String): Completable

    /**
     * Unlike updateAddress, addressName is required here, and apartment, porch, intercom and the
     * other detail fields are not sent at all; a null district or town is left out.
     */
    @POST("customers/current/addresses")
    fun createAddress(@Query("line1") line1: String,
                      @Query("lat") lat: Double,
                      @Query("lon") lon: Double,
                      @Query("country.isocode") countryIsoCode: String,
                      @Query("addressName") addressName: String,
                      @Query("phone") phone: String,
                      @Query("district") district: String?,
                      @Query("town") town: String?): Completable

    @GET("customers/current/addresses")
    fun getAddresses(): Single<UserAddressesNetworkResponse>

    @DELETE("occ/api/customer/address/{id}")
    fun deleteOccAddress(@Path("id") id: String): Completable
}
