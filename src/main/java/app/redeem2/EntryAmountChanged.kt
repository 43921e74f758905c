/*
 * Carries a product entry and its new amount; handleAction passes every EntryAmountChangeState to
 * the reducer.
 */
package app.redeem2

import app.product3.ProductEntry

data class EntryAmountChanged(val entry: ProductEntry, val newAmount: Double) : EntryAmountChangeState()
