/*
 * Invokes the release function for a cancelled recording and logs, rather than propagates, any
 * throwable it throws.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import kotlinx.coroutines.flow.Flow

internal fun onCancelRelease(releaseRecorder: () -> Flow<Unit>) {
    try {
        releaseRecorder()
    } catch (t: Throwable) {
        LoggerEdna.error(
            "initRecording -> onCancel $t"
        )
    }
}
