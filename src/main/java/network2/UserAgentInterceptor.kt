package network2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Интерцептор для добавления в каждый запрос User Agent.
 * Константный и добавляется один раз при создании.
 *
 * @property userAgentProvider провайдер юзер-агента
 */
class UserAgentInterceptor(
    private val userAgentProvider: UserAgentProvider
) : Interceptor {

    /**
     * header() replaces any User-Agent already set, instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgentProvider.userAgent).build()
        )
    }
}
