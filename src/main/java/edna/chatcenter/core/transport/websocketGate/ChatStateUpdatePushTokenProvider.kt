/*
 * Resolves ChatState from the shared service locator on each invoke and casts the resolved
 * instance to ChatState, so callers always get a fresh lookup.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

private object ChatStateUpdatePushTokenProvider: () -> ChatState {
    override fun invoke(): ChatState {
        return LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
    }
}
