package telretec

import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment

/**
 * Runs after the adapter has committed a submitted list and hides the loading shimmer.
 */
class BonusStatisticsRefreshRunnable(
    val fragment: BonusStatisticsFragment,
    val kind: Int,
) : Runnable {
    /**
     * Both kinds hide the shimmer the same way, once the adapter has committed the submitted list.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val self = fragment
                self.setShimmerVisible(false)
            }
            else -> {
                val self = fragment
                self.setShimmerVisible(false)
            }
        }
    }
}
