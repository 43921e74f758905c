/*
 * Action that reports a new checked state for one hybrid offer part.
 */
package ui.hybridofferpart

import app.events2.Action2

internal data class OnPartSelectionChanged(
    val uiModel: HybridOfferPartUiModel,
    val isChecked: Boolean,
) : Action2
