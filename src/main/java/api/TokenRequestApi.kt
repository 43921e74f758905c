/*
 * Both methods POST the same params to token and differ only in parsing the reply as token data or
 * as tries data.
 */
package api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import tokens.TokenNetworkData
import tokens.TokenRequestParams
import tokens.TriesNetworkData

interface TokenRequestApi {

    @POST("token")
    fun requestToken(@Body tokenRequestParams: TokenRequestParams): Single<TokenNetworkData>

    @POST("token")
    fun requestTokenExtended(@Body tokenRequestParams: TokenRequestParams): Single<TriesNetworkData>
}
