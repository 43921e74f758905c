/*
 * A CartIntent that supplies its entry through the overridden cartEntryUiModel property.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class FindReplacementByMenu(override val cartEntryUiModel: CartEntryUiModel) : CartIntent()
