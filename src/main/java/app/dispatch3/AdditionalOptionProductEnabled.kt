/*
 * Action that turns an additional option product on or off for an order feature.
 */
package app.dispatch3

data class AdditionalOptionProductEnabled(
    val orderFeatureCode: String,
    val isEnabled: Boolean,
) : OrderOptionAction()
