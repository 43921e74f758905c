/*
 * Reacts to attachment state changes for one file description. Only the error state has an effect,
 * which is to show the holder's error layout for that file.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.ui.visual.holders.interfaces.ErrorBubbleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** Shows the error layout when the attachment state turns to [AttachmentStateEnum.ERROR]. */
internal class FileDescriptionStateCollector(
    private val scope: CoroutineScope,
    private val holder: BaseHolder,
    private val fileDescription: FileDescription,
) : FlowCollector<AttachmentStateEnum> {
    override suspend fun emit(value: AttachmentStateEnum) {
        // The scope check skips drawing once the collecting coroutine is cancelled. The cast
        // throws ClassCastException if the holder does not implement ErrorBubbleView.
        if (value == AttachmentStateEnum.ERROR && scope.isActive) {
            (holder as ErrorBubbleView).showErrorLayout(fileDescription = fileDescription)
        }
    }
}
