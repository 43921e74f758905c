package app.http

import android.content.Context
import network2.BearerTokenInterceptor
import network2.TokenAuthenticator
import network2.TokenRefreshInterceptor
import network2.UserAgentInterceptor
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import security.SecurityConfig

/**
 * Клиент, дополнительно подключающий перехватчики подтверждения возраста и токена доступа,
 * а также аутентификатор токена доступа.
 */
class AuthHttpClient(
    context: Context,
    cookieJar: CookieJar,
    securityConfig: SecurityConfig,
    userAgentInterceptor: UserAgentInterceptor,
    private val accessTokenInterceptor: BearerTokenInterceptor,
    private val ageConfirmationInterceptor: TokenRefreshInterceptor,
    private val accessTokenAuthenticator: TokenAuthenticator,
) : BaseHttpClient(context, cookieJar, securityConfig, userAgentInterceptor) {

    override fun buildClient(): OkHttpClient {
        // Starts from the full base setup. ageConfirmationInterceptor is added before
        // accessTokenInterceptor, and the authenticator is assigned after both.
        val builder = configureBuilder().apply {
            addInterceptor(ageConfirmationInterceptor)
            addInterceptor(accessTokenInterceptor)
            authenticator(accessTokenAuthenticator)
        }
        return builder.build()
    }
}
