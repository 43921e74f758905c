/*
 * Action carrying a product, an optional condition and an option UI model chosen for an order
 * feature.
 */
package app.dispatch3

import app.ui.model2.OptionUiModel

data class AdditionalOptionProductChanged(
    val orderFeatureCode: String,
    val productCode: String,
    val condition: String?,
    val optionUiModel: OptionUiModel,
) : OrderOptionAction()
