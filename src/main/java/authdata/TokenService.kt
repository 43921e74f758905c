package authdata

import api.BearerTokenApi
import app.auth3.AuthToken
import retrofit2.HttpException
import tokens.TokenNetworkData

/** The server's side of the session's tokens: revoking a pair at log out. */
class TokenService(private val tokenApi: BearerTokenApi) {

    /** Revokes [token] on the server, the bearer being its own access token; a refusal throws. */
    fun revokeToken(token: AuthToken) {
        val response = tokenApi.revokeToken(
            TokenNetworkData(token.accessToken, token.refreshToken, token.expiresIn),
            "Bearer ${token.accessToken}",
        ).execute()
        if (!response.isSuccessful) throw HttpException(response)
    }
}
