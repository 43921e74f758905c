package app.http

import android.content.Context
import network2.MobiAppParamInterceptor
import network2.UserAgentInterceptor
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import security.SecurityConfig
import java.util.concurrent.TimeUnit

/**
 * Создает базовый HTTP-клиент с общими таймаутами, перехватчиками, cookie и настройками безопасности.
 *
 * При необходимости переопределите [buildClient], чтобы добавить собственные параметры настройки.
 */
open class BaseHttpClient(
    context: Context,
    private val cookieJar: CookieJar,
    private val securityConfig: SecurityConfig,
    private val userAgentInterceptor: UserAgentInterceptor,
) {
    /**
     * Each call creates a new builder, so a subclass can add to its own copy without affecting
     * clients built earlier.
     */
    fun configureBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        // Таймауты клиента — по 60 секунд
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)

        // Interceptors are added in list order, MobiAppParamInterceptor before
        // userAgentInterceptor.
        val interceptors: List<Interceptor> = listOf<Interceptor>(
            MobiAppParamInterceptor(),
            userAgentInterceptor,
        ) + emptyList()

        interceptors.forEach { interceptor ->
            builder.addInterceptor(interceptor)
        }

        builder.cookieJar(cookieJar)

        // This runs last, so nothing set on the builder here overrides what securityConfig
        // applies.
        securityConfig.configure(builder)
        return builder
    }

    open fun buildClient(): OkHttpClient {
        return configureBuilder().build()
    }
}
