/*
 * Dialog event that asks for confirmation before the given card option is removed.
 */
package app.cards.action

import app.bonuses.RemoveCardItem

data class ShowConfirmCardRemoveDialog(
        val option: RemoveCardItem
) : FamilyDialogEvent()
