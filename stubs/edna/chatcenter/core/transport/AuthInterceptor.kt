// Stand-in for the chat SDK's auth header interceptor (the SDK is not served by any registry):
// adds the ChatAuth token of the current user to each request.
package edna.chatcenter.core.transport

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val auth = LocatorContext.locator.resolveInstanceOrNull(ChatAuth::class)?.instance
        val request = chain.request().newBuilder()
        auth?.token?.let { request.header("Authorization", listOfNotNull(auth.scheme, it).joinToString(" ")) }
        auth?.signature?.let { request.header("X-Signature", it) }
        return chain.proceed(request.build())
    }
}

/** Turns a user message into what the transport sends. */
class OutgoingMessageCreator
