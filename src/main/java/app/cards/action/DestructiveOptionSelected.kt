/*
 * FamilyEvent subtype that wraps a single DestructiveOptionItem.
 */
package app.cards.action

import app.bonuses.DestructiveOptionItem

public data class DestructiveOptionSelected(
    public val option: DestructiveOptionItem
) : FamilyEvent()
