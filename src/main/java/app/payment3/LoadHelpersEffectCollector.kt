/*
 * Runs collectWhenStarted for the fragment and the given state, and forwards each value from
 * bannersFlow to the callback.
 */
package app.payment3

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import ui.collectWhenStarted

internal suspend fun <T> collectLoadHelpersEffects(
    fragment: Fragment,
    state: androidx.lifecycle.q_2,
    bannersFlow: Flow<T>,
    callback: (T) -> Unit
) {
    collectWhenStarted(fragment, state) {
        bannersFlow.collect { callback(it) }
    }
}
