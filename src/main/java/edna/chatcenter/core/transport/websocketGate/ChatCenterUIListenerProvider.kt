/*
 * Looks up the ChatCenterUIListener in the shared service locator each time it is invoked, then
 * casts the resolved instance, which throws on a type mismatch.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ChatCenterUIListenerProvider: () -> ChatCenterUIListener {
    override fun invoke(): ChatCenterUIListener {
        return LocatorContext.locator.resolveInstance(ChatCenterUIListener::class).instance as ChatCenterUIListener
    }
}
