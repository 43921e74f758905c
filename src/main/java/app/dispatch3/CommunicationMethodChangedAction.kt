/*
 * Action that toggles the communication method flag of an order feature.
 */
package app.dispatch3

data class CommunicationMethodChangedAction(
    val orderFeatureCode: String,
    val isEnabled: Boolean,
) : OrderOptionAction()
