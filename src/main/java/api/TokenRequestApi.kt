package api

import bh.t_2
import retrofit2.http.Body
import retrofit2.http.POST
import tokens.TokenNetworkData
import tokens.TokenRequestParams
import tokens.TriesNetworkData

interface TokenRequestApi {

    /**
     * Same endpoint and body as requestTokenExtended; the two calls read the response into
     * different shapes.
     */
    @POST("token")
    fun requestToken(@Body tokenRequestParams: TokenRequestParams): t_2<TokenNetworkData>

    @POST("token")
    fun requestTokenExtended(@Body tokenRequestParams: TokenRequestParams): t_2<TriesNetworkData>
}
