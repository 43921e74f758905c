package app.stamp.statistics

import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment

/**
 * Turns off the fragment's loading state once the adapter has committed its list.
 */
class FragmentHideRunnable(
    val fragment: StampStatisticsFragment,
    val variant: Int
) : Runnable {

    /**
     * Every variant clears the loading state, so the value passed in does not change the result.
     */
    override fun run() {
        when (variant) {
            0 -> fragment.setLoading(false)
            else -> fragment.setLoading(false)
        }
    }
}
