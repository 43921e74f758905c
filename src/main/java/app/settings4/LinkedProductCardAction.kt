/*
 * Wraps an Action2 from a linked product card as a settings item.
 */
package app.settings4

import app.events2.Action2

data class LinkedProductCardAction(val action: Action2) : BaseSettings()
