/*
 * Action2 event carrying the clicked card's StampProductCardUiModel.
 */
package app.product7

import app.events2.Action2
import stamp.card.StampProductCardUiModel

data class OnProductCardClicked(
    val productCardUiModel: StampProductCardUiModel
): Action2
