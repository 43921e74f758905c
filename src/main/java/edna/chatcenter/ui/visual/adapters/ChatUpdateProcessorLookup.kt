/*
 * Gives callers the shared ChatUpdateProcessor as a no-argument function, resolving it from the
 * service locator.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Provider for [ChatUpdateProcessor] taken from the service locator
 */
object ChatUpdateProcessorLookup : () -> ChatUpdateProcessor {

    /**
     * Each call resolves again, and the unchecked cast throws if the resolved instance is of
     * another type.
     */
    override fun invoke(): ChatUpdateProcessor =
        LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
