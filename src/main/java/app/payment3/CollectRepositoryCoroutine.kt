/*
 * Collects the given flow with a SwitchingCollector built from the value 10, the navigator and the
 * error callback.
 */
package app.payment3

import app.flow.Flow2
import app.ui.ErrorCallback
import app.windowlayout.SwitchingCollector

internal class CollectRepositoryCoroutine(
    private val remote: Flow2,
    private val isDebug: Navigator,
    private val tempDir: ErrorCallback,
) {
    suspend fun invoke2() {
        remote.collect(SwitchingCollector(10, isDebug, tempDir))
    }
}
