package app.cart6

import app.parcel2.CartEntryUiModel

/** A cart action that asks for a replacement of one entry (by its button, menu or swipe). */
abstract class CartIntent : CartAction() {
    abstract val cartEntryUiModel: CartEntryUiModel
}
