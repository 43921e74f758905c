/*
 * Flow collector that passes each emitted Boolean straight to the fragment's
 * setRecordButtonVisibility, making one call per value.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.FlowCollector

internal class RecordButtonVisibilityCollector(private val fragment: ChatFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isRecordButtonVisible: Boolean) = fragment.setRecordButtonVisibility(isRecordButtonVisible)
}
