/*
 * Waits half a second, then scrolls the chat fragment to the item with the given uuid. If that
 * item is not listed, it shows a request-failed balloon.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.ui.R
import kotlinx.coroutines.delay

internal suspend fun scrollToSearchResult(
    controller: ChatController,
    uuid: String,
) {
    // Short pause before looking up the item in the list.
    delay(500L)

    // Does nothing if the view is not started when the pause ends.
    if (controller.isViewStarted()) {
        val messagePosition = controller.getItemPositionByUuid(controller.fragment?.get()?.elements, uuid)
        when {
            messagePosition >= 0 -> {
                controller.fragment?.get()?.scrollToPosition(messagePosition, false)
            }
            else -> {
                controller.fragment?.get()?.showBalloon(R.string.ecc_request_failed)
            }
        }
    }
}
