/*
 * Revokes a bearer token or trades it for a refreshed one, both sending the token data as the JSON
 * body.
 */
package api

import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import tokens.TokenNetworkData

interface BearerTokenApi {

    /**
     * Returns a Retrofit Call, so nothing is sent until the caller executes or enqueues it; the
     * Authorization header value goes out exactly as given.
     */
    @POST("token/revoke")
    fun revokeToken(@Body bearerAccessToken: TokenNetworkData,
                    @Header("Authorization") accessToken: String): Call<Void>

    @POST("v2/token/refresh")
    fun refreshToken(@Body bearerAccessToken: TokenNetworkData): Single<TokenNetworkData>
}
