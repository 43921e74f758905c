/*
 * Routes a file send failure either to the fragment or into a pending list, depending on whether
 * the fragment is resumed.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SendFileErrorCollector<T>(private val controller: ChatController, private val scope: CoroutineScope) : FlowCollector<FileDescription> {
    override suspend fun emit(value: FileDescription) {
        if (controller.isControllerActive && scope.isActive) {
            // A missing fragment counts as not resumed, so the file is queued.
            val isCurrent = controller.fragment?.get()?.isResumed ?: false
            if (isCurrent) {
                controller.fragment?.get()?.onSentFileError(listOf(value))
            } else {
                // The controller holds queued files in notSentFiles, and this collector never
                // removes them.
                controller.notSentFiles.add(value)
            }
        }
    }
}
