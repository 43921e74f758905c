/*
 * Collects a file description's state into a collector tied to the calling scope. The Nothing
 * return means it suspends until that coroutine is cancelled.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.models.FileDescription
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.subscribeToFileDescriptionState(
    fileDescription: FileDescription,
    holder: BaseHolder,
): Nothing = fileDescription.state.collect(
    FileDescriptionStateCollector(
        scope = this,
        holder = holder,
        fileDescription = fileDescription,
    )
)
