package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/** Resolves the registered [ChatCenterUIListener], or null when there is none. */
object HighlightOperatorUIListenerLookup : () -> ChatCenterUIListener? {
    /**
     * Both a missing registration and an instance of another type give null, never an exception.
     */
    override fun invoke(): ChatCenterUIListener? =
        LocatorContext.locator
            .resolveInstanceOrNull(ChatCenterUIListener::class)
            ?.instance as? ChatCenterUIListener
}
