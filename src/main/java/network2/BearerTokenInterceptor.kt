/*
 * Adds the repository's current token to each outgoing request through addAuthHeader. When no
 * token is stored, the request goes on unchanged.
 */
package network2

import network4.addAuthHeader
import okhttp3.Interceptor
import okhttp3.Response
import tokens.TokenRepository

class BearerTokenInterceptor(private val tokenRepository: TokenRepository): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token: String = tokenRepository.token ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().addAuthHeader(token)
        )

    }
}
