package tokenstorage

import api.BearerTokenApi
import auth.TokenPreferencesSource
import cookies.PersistentCookieJar
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import ru.av.data.token.RefreshTokenException
import tokens.TokenNetworkData
import tokens.TokenRepository

/**
 * The signed-in user's tokens: kept in [tokenPreferences], renewed against `v2/token/refresh` with the
 * refresh token, the new pair stored before its access token is handed on.
 */
class TokenRepositoryImpl(
    val tokenPreferences: TokenPreferencesSource,
    val tokenApi: BearerTokenApi,
    val cookieJar: PersistentCookieJar,
) : TokenRepository {

    override val token: String?
        get() = tokenPreferences.accessToken

    override fun refreshAuthToken(): Single<String> = Single.fromCallable {
        val accessToken = tokenPreferences.accessToken
        val refreshToken = tokenPreferences.refreshToken
        if (accessToken == null || refreshToken == null) throw RefreshTokenException.RefreshTokenRequiredException()
        TokenNetworkData(accessToken, refreshToken, tokenPreferences.expiresIn)
    }.flatMap(tokenApi::refreshToken).onErrorResumeNext { error ->
        // A refused refresh token ends the session; a failing server leaves it for a later try.
        Single.error(
            if (error !is HttpException) error
            else if (error.code() >= 500) RefreshTokenException.RefreshTokenInternalServerError()
            else RefreshTokenException.RefreshTokenExpiredException()
        )
    }.map { refreshed ->
        tokenPreferences.accessToken = refreshed.accessToken
        tokenPreferences.refreshToken = refreshed.refreshToken
        tokenPreferences.expiresIn = refreshed.expiresIn
        refreshed.accessToken
    }
}
