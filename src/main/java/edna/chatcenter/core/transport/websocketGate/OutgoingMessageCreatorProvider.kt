/*
 * Fetches the OutgoingMessageCreator from the shared service locator on every invoke, with no
 * caching, and casts the resolved instance, which throws on a type mismatch.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.OutgoingMessageCreator

private object OutgoingMessageCreatorProvider: () -> OutgoingMessageCreator {
    override fun invoke(): OutgoingMessageCreator {
        return LocatorContext.locator.resolveInstance(OutgoingMessageCreator::class).instance as OutgoingMessageCreator
    }
}
