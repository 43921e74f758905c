package app.http

import android.content.Context
import network2.BearerTokenInterceptor
import network2.TokenAuthenticator
import network2.TokenRefreshInterceptor
import network2.UserAgentInterceptor
import pi.r0_2
import pi.y_2
import security.SecurityConfig

/**
 * Клиент, дополнительно подключающий перехватчики подтверждения возраста и токена доступа,
 * а также аутентификатор токена доступа.
 */
class AuthHttpClient(
    context: Context,
    cookieJar: y_2,
    securityConfig: SecurityConfig,
    userAgentInterceptor: UserAgentInterceptor,
    private val accessTokenInterceptor: BearerTokenInterceptor,
    private val ageConfirmationInterceptor: TokenRefreshInterceptor,
    private val accessTokenAuthenticator: TokenAuthenticator,
) : BaseHttpClient(context, cookieJar, securityConfig, userAgentInterceptor) {

    override fun buildClient(): r0_2 {
        // Starts from the full base setup. ageConfirmationInterceptor is passed to a() before
        // accessTokenInterceptor, and the authenticator is assigned after both.
        val builder = configureBuilder().apply {
            a(ageConfirmationInterceptor)
            a(accessTokenInterceptor)
            g = accessTokenAuthenticator
        }
        return r0_2(builder)
    }
}
