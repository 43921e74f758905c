/*
 * Answers OkHttp's authentication challenges only for requests that carried a Bearer Authorization
 * header. When a response already has more than three earlier responses behind it, the user is
 * logged out. Otherwise, on a 401 whose body carries the matching code, the request is retried
 * with a token another thread already stored, or with one refreshed while blocking. A failed
 * refresh also logs out, which runs TokenRefreshAction and dispatches AuthStateEvent.
 */
package network2

import pelvovex.EventProcessorAdapter
import authstate.AuthStateEvent
import io.reactivex.rxjava3.core.Completable
import app.error3.Logger2
import network4.addAuthHeader
import network4.extractErrorCode
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.av.data.token.RefreshTokenException
import tokens.TokenRepository
import app.auth5.TokenRefreshAction
import tokenstorage.TokenRepositoryImpl

class TokenAuthenticator(
    private val tokenRepository: TokenRepository,
    private val authEventAcceptor: EventProcessorAdapter
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val token: String? = tokenRepository.token ?: return null
        val headerToken = response.request.header("Authorization")
        if (headerToken?.startsWith("Bearer") != true) return null

        // Counts the earlier responses behind this one; the first response has none, and the
        // response to the first retry has one.
        var responseCount = 0
        var resp: Response? = response
        while (resp?.priorResponse != null) {
            responseCount++
            resp = resp.priorResponse
        }

        // Four or more prior responses, meaning the fifth response in the chain, stop retrying and
        // log the user out.
        if (responseCount > 3) {
            logout()
            return null
        }

        val errorCode =
            if (response.code == HTTP_UNAUTHORIZED_CODE)
                // The error code is read only from 401 bodies; any other code leaves it null and
                // nothing is retried. A peeked copy is read, so the caller still gets the body.
                response.peekBody(Long.MAX_VALUE).extractErrorCode()
            else null

        if (errorCode == "000012") {
            // Synchronized so that concurrent 401s refresh only once; threads that waited see a
            // changed token and reuse it.
            synchronized(this) {
                val newToken = tokenRepository.token ?: return null
                // Compared with the token read before locking; a difference means another thread
                // refreshed it in the meantime.
                if (token != newToken) return response.request.addAuthHeader(newToken)
                else {
                    try {
                        val refreshedAccessToken =
                            tokenRepository.refreshAuthToken().blockingGet()
                        return response.request.addAuthHeader(refreshedAccessToken)
                    } catch (e: RefreshTokenException) {
                        Logger2.error(e, "Token refreshment failed")
                        logout()
                    } catch (e: RuntimeException) {
                        // nothing to do here
                    }
                }
            }
        }
        // Null tells OkHttp to stop retrying and hand this response to the caller.
        return null
    }

    fun logout() {
        Completable.fromAction(TokenRefreshAction(tokenRepository as TokenRepositoryImpl, 0)).blockingAwait()
            .also { authEventAcceptor.dispatch(AuthStateEvent) }
    }

    companion object {

        const val HTTP_UNAUTHORIZED_CODE = 401
    }
}
