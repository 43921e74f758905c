/*
 * Runs collectWhenStarted for the fragment and the given state, and hands every value that the
 * flow emits to the callback.
 */
package app.payment3

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import ui.collectWhenStarted

internal suspend fun <T> collectHelpersEffects(
    fragment: Fragment,
    state: androidx.lifecycle.q_2,
    flow: Flow<T>,
    callback: (T) -> Unit
) {
    collectWhenStarted(fragment, state) {
        flow.collect { callback(it) }
    }
}
