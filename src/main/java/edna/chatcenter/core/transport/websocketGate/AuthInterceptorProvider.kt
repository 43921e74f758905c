/*
 * Fetches the AuthInterceptor from the shared service locator on every invoke, with no caching,
 * and casts the resolved instance to AuthInterceptor.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.AuthInterceptor

private object AuthInterceptorProvider: () -> AuthInterceptor {
    override fun invoke(): AuthInterceptor {
        return LocatorContext.locator.resolveInstance(AuthInterceptor::class).instance as AuthInterceptor
    }
}
