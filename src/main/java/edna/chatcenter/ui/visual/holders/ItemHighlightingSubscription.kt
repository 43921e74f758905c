/*
 * Collects the holder's item highlighting flow for as long as the calling coroutine lives, so it
 * ends only by cancellation.
 */
package edna.chatcenter.ui.visual.holders

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.subscribeToItemHighlighting(holder: BaseHolder): Nothing =
    holder.chatUpdates.itemHighlightingFlow.collect(
        HighlightingCollector(
            scope = this,
            holder = holder,
        )
    )
