/*
 * Bundles a step's target, rounded-rectangle shape, popup and extra targets keyed by Int.
 */
package app.graphics

import helpers.NavigationHelper

internal data class StepUiModel(
    val target: SimpleTarget,
    val shape: RoundedRectangle,
    val popup: NavigationHelper,
    val extraTargets: MutableMap<Int, SimpleTarget> = HashMap(),
)
