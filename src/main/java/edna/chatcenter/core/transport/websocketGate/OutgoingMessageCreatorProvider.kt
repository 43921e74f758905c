package edna.chatcenter.core.transport.websocketGate

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.OutgoingMessageCreator

/**
 * Resolves OutgoingMessageCreator through LocatorContext.locator on each call; the cast throws on
 * null or another type.
 */
private object OutgoingMessageCreatorProvider: () -> OutgoingMessageCreator {
    override fun invoke(): OutgoingMessageCreator {
        return CodecUtils.resolveInstance(
            OutgoingMessageCreator::class.java,
            LocatorContext.locator
        ) as OutgoingMessageCreator
    }
}
