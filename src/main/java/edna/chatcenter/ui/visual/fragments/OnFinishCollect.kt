/*
 * Collects the release flow, handing each emission to a RecordingFinishCollector for this
 * fragment.
 */
package edna.chatcenter.ui.visual.fragments

import kotlinx.coroutines.flow.Flow

internal suspend fun ChatFragment.onFinishCollect(releaseRecorder: () -> Flow<Unit>) {
    releaseRecorder().collect(RecordingFinishCollector(this))
}
