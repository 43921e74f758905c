/*
 * Action that switches whether a pass is required for an order feature.
 */
package app.dispatch3

data class PassIsRequiredChangedAction(
    val orderFeatureCode: String,
    val isEnabled: Boolean,
) : OrderOptionAction()
