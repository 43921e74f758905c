package app.http

import android.content.Context
import network2.MobiAppParamInterceptor
import network2.UserAgentInterceptor
import pi.k0_2
import pi.q0_2
import pi.r0_2
import pi.y_2
import security.SecurityConfig
import java.util.concurrent.TimeUnit

/**
 * Создает базовый HTTP-клиент с общими таймаутами, перехватчиками, cookie и настройками безопасности.
 *
 * При необходимости переопределите [buildClient], чтобы добавить собственные параметры настройки.
 */
open class BaseHttpClient(
    context: Context,
    private val cookieJar: y_2,
    private val securityConfig: SecurityConfig,
    private val userAgentInterceptor: UserAgentInterceptor,
) {
    /**
     * Each call creates a new builder, so a subclass can add to its own copy without affecting
     * clients built earlier.
     */
    fun configureBuilder(): q0_2 {
        val builder = q0_2()

        // Таймауты клиента — по 60 секунд
        builder.b(60L, TimeUnit.SECONDS)
        builder.d(60L, TimeUnit.SECONDS)
        builder.f(60L, TimeUnit.SECONDS)

        // Interceptors are passed to builder.d in list order, MobiAppParamInterceptor before
        // userAgentInterceptor.
        val interceptors: List<k0_2> = listOf<k0_2>(
            MobiAppParamInterceptor(),
            userAgentInterceptor,
        ) + emptyList()

        interceptors.forEach { interceptor ->
            builder.d.add(interceptor)
        }

        builder.j = cookieJar

        // This runs last, so nothing set on the builder here overrides what securityConfig
        // applies.
        securityConfig.configure(builder)
        return builder
    }

    open fun buildClient(): r0_2 {
        return r0_2(configureBuilder())
    }
}
