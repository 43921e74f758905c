/*
 * Action carrying the chosen replacement option's hashed id for an order feature.
 */
package app.dispatch3

data class ReplacementActionChangedAction(
    val orderFeatureCode: String,
    val actionNavIdHas: Int,
) : OrderOptionAction()
