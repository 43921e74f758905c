/*
 * Shows the fragment's progress bar and returns null instead of Unit when no fragment is attached.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope

@Suppress("RedundantSuspendModifier")
internal class ShowProgressAction(private val controller: ChatController) {
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        return controller.fragment?.get()?.showProgressBar()
    }
}
