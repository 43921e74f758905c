/*
 * Builds a flow from the repository's window info tracker for this activity, wraps it in a
 * SwitchingFlow in mode 0, and collects it with an AdditionalOptionUiModel tied to the same
 * repository.
 */
package app.windowlayout

import android.app.Activity
import androidx.window.layout.h0_2
import ci.g0_2
import work.constraints.g_2

class CollectWindowInfoLambda(
    private val owner: WindowLayoutRepository,
    private val activity: Activity,
) {
    suspend operator fun invoke(scope: g0_2) {
        val tracker = owner.windowInfoTracker as h0_2
        val layoutInfoFlow = g_2(androidx.window.layout.g0_2(tracker, activity, null))
        val foldingFeatures = ya.d_2.s(SwitchingFlow(0, layoutInfoFlow, owner))
        foldingFeatures.collect(AdditionalOptionUiModel(owner))
    }
}
