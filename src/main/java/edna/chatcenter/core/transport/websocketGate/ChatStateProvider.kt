/*
 * Fetches ChatState from the shared service locator on every invoke and casts the resolved
 * instance, throwing if it is not ChatState.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

private object ChatStateProvider: () -> ChatState {
    override fun invoke(): ChatState {
        return LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
    }
}
