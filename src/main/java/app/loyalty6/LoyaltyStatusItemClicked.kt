/*
 * An Action2 event carrying the ItemUiModel of the clicked loyalty status item.
 */
package app.loyalty6

import app.events2.Action2
import app.loyalty.model.ItemUiModel

internal data class LoyaltyStatusItemClicked(val itemUiModel: ItemUiModel) : Action2
