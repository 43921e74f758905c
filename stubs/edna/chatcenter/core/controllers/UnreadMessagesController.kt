// Stand-in for the chat SDK's unread counter (the SDK is not served by any registry).
package edna.chatcenter.core.controllers

import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlinx.coroutines.flow.MutableStateFlow

object UnreadMessagesController {
    val unreadMessagesCount = MutableStateFlow(0)

    fun refreshUnreadMessagesCount() {
        val database = LocatorContext.locator.resolveInstanceOrNull(DatabaseHolder::class)?.instance ?: return
        unreadMessagesCount.value = database.getUnreadMessagesCount()
    }
}
