/*
 * Looks up the ChatUpdateProcessor in the shared service locator on every invoke and casts the
 * resolved instance, which throws if the registered type differs.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ChatUpdateProcessorProvider: () -> ChatUpdateProcessor {
    override fun invoke(): ChatUpdateProcessor {
        return LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
    }
}
