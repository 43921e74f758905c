/*
 * Reads an AuthRepository's token state on demand. Id 0 reports whether an access token is
 * present. Any other id packs the access token, refresh token and expiry into TokenNetworkData,
 * and throws RefreshTokenRequiredException if either token is null.
 */
package app.auth5

import ru.av.data.token.RefreshTokenException
import tokens.TokenNetworkData

class TokenCallable(
    val owner: AuthRepository,
    val id: Int
) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? = when (id) {
        0 -> owner.token != null
        else -> {
            val accessToken = owner.token
            val tokenData = accessToken?.let {
                owner.refreshToken?.let { refreshToken ->
                    TokenNetworkData(it, refreshToken, owner.expiresIn)
                }
            }
            tokenData ?: throw RefreshTokenException.RefreshTokenRequiredException()
        }
    }
}
