/*
 * Reacts to list scrolling in one of two fragments, chosen by the integer type. Type 0
 * recalculates the anniversary header visibility on every scroll event, with no threshold. Other
 * types post a scroll direction on the roulette fragment's event bus.
 */
package app.observers2

import adapter.ScrollCallback
import kotlin.math.abs
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.core.presentation.base.BaseFragment
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import scroll.ScrollDirection

class FragmentScrollCallback(
    private val fragment: BaseFragment,
    private val type: Int
) : ScrollCallback {

    override fun onScrolled(dy: Int) {
        when (type) {
            0 -> {
                (fragment as AvAnniversaryDetailsFragment).updateHeaderVisibility()
            }

            else -> {
                // Small scroll deltas are ignored
                if (abs(dy) > 5) {
                    fun bottomDirection() {
                        (fragment as RouletteInfoFragment).scrolledEventBus.post(
                            ScrollDirection.DOWN
                        )
                    }

                    fun topDirection() {
                        (fragment as RouletteInfoFragment).scrolledEventBus.post(
                            ScrollDirection.UP
                        )
                    }

                    // A positive dy posts DOWN and a negative one posts UP. For example, dy 8
                    // posts DOWN, dy -8 posts UP, and dy 5 or -5 posts nothing.
                    if (dy > 0) bottomDirection() else topDirection()
                }
            }
        }
    }
}
