package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/** Resolves the registered [ChatCenterUIListener], or null when there is none. */
object OgDataUIListenerLookup : () -> ChatCenterUIListener? {
    /**
     * The safe cast turns an instance of the wrong type into null instead of throwing.
     */
    override fun invoke(): ChatCenterUIListener? =
        LocatorContext.locator
            .resolveInstanceOrNull(ChatCenterUIListener::class)
            ?.instance as? ChatCenterUIListener
}
