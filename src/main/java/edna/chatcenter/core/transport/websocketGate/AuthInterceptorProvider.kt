package edna.chatcenter.core.transport.websocketGate

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.AuthInterceptor

/**
 * Resolves AuthInterceptor through LocatorContext.locator on each call; the cast throws on null or
 * another type.
 */
private object AuthInterceptorProvider: () -> AuthInterceptor {
    override fun invoke(): AuthInterceptor {
        return CodecUtils.resolveInstance(
            AuthInterceptor::class.java,
            LocatorContext.locator
        ) as AuthInterceptor
    }
}
