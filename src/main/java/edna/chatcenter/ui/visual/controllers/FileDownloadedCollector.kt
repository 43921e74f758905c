/*
 * Marks each downloaded file as fully downloaded, has the controller format its durations and
 * then, on the main thread, refreshes the file's progress in the fragment.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class FileDownloadedCollector(
    private val controller: ChatController,
    private val scope: CoroutineScope
) : FlowCollector<FileDescription> {
    override suspend fun emit(file: FileDescription) {
        if (!controller.isControllerActive || !scope.isActive) return

        file.downloadProgress = 100
        controller.setFormattedDurations(arrayOf(file)) {

            scope.launch(Dispatchers.Main) {

                // The view check happens here, not at entry, so durations are formatted even while
                // the view is stopped.
                if (controller.isViewStarted()) {
                    controller.fragment?.get()?.updateProgress(file)
                }
            }
        }
    }
}
