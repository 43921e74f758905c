package edna.chatcenter.core.transport.websocketGate

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

/**
 * Resolves the same ChatState type as ChatStateProvider; the cast throws on null.
 */
private object ChatStateUpdatePushTokenProvider: () -> ChatState {
    override fun invoke(): ChatState {
        return CodecUtils.resolveInstance(
            ChatState::class.java,
            LocatorContext.locator
        ) as ChatState
    }
}
