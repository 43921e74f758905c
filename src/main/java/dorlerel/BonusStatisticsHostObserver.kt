/*
 * Observes either the bonus statistics host's state (kind 0), painting its background with the
 * state's theme color, or its effects, where each effect must be a SelectTab that is forwarded to
 * the fragment.
 */
package dorlerel

import androidx.lifecycle.Observer
import app.bonus.BonusStatisticsHostFragmentState as BonusStatisticsState
import app.bonus.SelectTab
import app.module.Effect
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment

// kind 0 observes the screen state, any other kind observes the screen effects
class BonusStatisticsHostObserver(
    val fragment: BonusStatisticsHostFragment,
    val kind: Int,
) : Observer<Any> {

    override fun onChanged(o: Any) {
        when (kind) {
            0 -> {
                var state = o as BonusStatisticsState
                fragment.binding.backgroundView.setBackgroundColor(state.themeColor)
            }

            else -> {
                var effect = o as Effect
                var effect2 = effect as SelectTab

                if (effect2 is SelectTab) {
                    // Posting defers selectTab to a later turn of the tab bar's UI queue, instead
                    // of running it inside this callback.
                    fragment.binding.tabBarTelreTecHost.post { fragment.selectTab(effect2) }
                }
            }
        }
    }
}
