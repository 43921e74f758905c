/*
 * Action that toggles early delivery, with the picked (String, Date) pair when there is one.
 */
package app.dispatch3

import java.util.Date

data class EarlyDeliveryTimeChangedAction(
    val orderFeatureCode: String,
    val isEnabled: Boolean,
    val earlyDeliveryTimePicked: Pair<String, Date>?,
) : OrderOptionAction()
