/*
 * Resolves ChatConfigCore from the shared service locator on every invoke and casts the resolved
 * instance to ChatConfigCore without caching it.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ChatConfigCoreProvider: () -> ChatConfigCore {
    override fun invoke(): ChatConfigCore {
        return LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore

    }
}
