/*
 * Flow collector for quick replies: it records whether any replies exist, shows them on the
 * fragment only while the chat is working, hides them otherwise, and then refreshes the input
 * state.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.QuickReplyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Shows or hides the quick replies and refreshes the input state.
 */
internal class QuickRepliesCollector(private val controller: ChatController, private val scope: CoroutineScope) :
    FlowCollector<QuickReplyItem> {
    override suspend fun emit(it: QuickReplyItem) {
        if (!controller.isViewStarted || !controller.isControllerActive || !scope.isActive) return

        // An empty items list counts as no quick replies and causes them to be hidden.
        controller.hasQuickReplies = it.items.isNotEmpty()

        if (controller.hasQuickReplies && controller.isChatWorking) controller.fragment?.get()?.showQuickReplies(
            it
        )
        else controller.fragment?.get()?.hideQuickReplies()

        controller.refreshUserInputState()
    }

}
