/*
 * Resolves the current ChatUser from the service locator, giving null when none is registered or
 * the instance has another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatUserProvider : () -> ChatUser? {
    override fun invoke(): ChatUser? {
        return LocatorContext.locator.resolveInstanceOrNull (ChatUser::class)
            ?.instance as? ChatUser
    }
}
