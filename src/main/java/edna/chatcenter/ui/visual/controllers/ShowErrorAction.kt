/*
 * Logs an informational message and shows the timeout error view on the controller's fragment.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import kotlinx.coroutines.CoroutineScope

@Suppress("RedundantSuspendModifier")
internal class ShowErrorAction(private val controller: ChatController, private val timeoutMessage: String) {

    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        LoggerEdna.info("Показываю ошибку таймаута")
        // The result is null when the fragment reference is missing or cleared.
        return controller.fragment?.get()?.showErrorView(timeoutMessage)
    }
}
