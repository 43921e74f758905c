/*
 * An Action2 event that carries the ItemUiModel of the clicked item.
 */
package ui.item

import app.events2.Action2
import app.loyalty.model.ItemUiModel

data class ItemClicked(
    val itemUiModel: ItemUiModel
) : Action2
