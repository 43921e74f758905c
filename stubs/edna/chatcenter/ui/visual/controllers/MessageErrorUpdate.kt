// Stand-in for the chat SDK's send-error step (the SDK is not served by any registry): runs the
// tree's MessageSendErrorMainAction for the item that failed.
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class MessageErrorUpdate(
    private val controller: ChatController,
    private val chatItem: ChatItem?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (chatItem as? UserPhrase)?.sentState = MessageStatus.FAILED
        val ref = Ref.ObjectRef<ChatItem?>()
        ref.element = chatItem
        MessageSendErrorMainAction(controller, ref)(scope)
    }
}
