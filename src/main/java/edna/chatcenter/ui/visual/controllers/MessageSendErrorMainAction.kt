/*
 * Runs as a scope-taking callback after a send error: if the shared item holder contains a user
 * phrase, it refreshes that message's state in the fragment and queues it for resending.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.UserPhrase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class MessageSendErrorMainAction(
    private val controller: ChatController,
    private val chatItem: Ref.ObjectRef<ChatItem?>
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        if (!controller.isViewStarted()) return

        try {
            // The holder is read at call time, so it reflects whatever was stored last; any other
            // item type does nothing.
            if (chatItem.element is UserPhrase && controller.isViewStarted()) {
                controller.fragment?.get()?.setMessageState(
                    (chatItem.element as UserPhrase).id,
                    null,
                    (chatItem.element as UserPhrase).sentState
                )
                controller.messenger.addMsgToResendQueue(chatItem.element as UserPhrase)
            }
        } catch (throwable: Throwable) {
            LoggerEdna.error( "Error during UI updates: ", throwable)
        }
    }
}
