/*
 * Supplies the chat update processor on demand by asking the shared service locator every time it
 * is invoked, without keeping the result.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/** Resolves the [ChatUpdateProcessor] from the service locator. */
object ChatUpdateProcessorLookup : () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor =
        LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
}
