/*
 * Has no members; its CartEntryMapper parameter is not stored as a property.
 */
package app.dispatch2

import app.cart.mapping.CartEntryMapper

class StoreCartMapper(
    cartEntryMapper: CartEntryMapper
)
