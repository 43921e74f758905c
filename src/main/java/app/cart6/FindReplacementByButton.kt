/*
 * A CartIntent that supplies its entry through the overridden cartEntryUiModel property.
 */
package app.cart6

import app.parcel2.CartEntryUiModel

data class FindReplacementByButton(override val cartEntryUiModel: CartEntryUiModel) : CartIntent()
