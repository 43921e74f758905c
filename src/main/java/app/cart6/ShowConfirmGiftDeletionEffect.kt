/*
 * A CartEffect that pairs message screen arguments with the cart entry they concern.
 */
package app.cart6

import app.parcel2.CartEntryUiModel
import app.screen.MessageScreenArguments

data class ShowConfirmGiftDeletionEffect(
    val messageScreenArguments: MessageScreenArguments,
    val cartEntryUiModel: CartEntryUiModel,
) :
    CartEffect()
