package edna.chatcenter.core.transport.websocketGate

import app.util.CodecUtils
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Resolves ChatConfigCore on every invoke; the cast throws on null or another type.
 */
private object ChatConfigCoreProvider: () -> ChatConfigCore {
    override fun invoke(): ChatConfigCore {
        return CodecUtils.resolveInstance(
            ChatConfigCore::class.java,
            LocatorContext.locator
        ) as ChatConfigCore

    }
}
