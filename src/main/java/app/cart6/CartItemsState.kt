package app.cart6

import android.os.Parcelable

/**
 * What the cart screen's item list shows: the cart's entries ([CartItemsData]), an empty cart
 * ([CartItemsEmpty]) or an error ([CartItemsError]).
 */
sealed class CartItemsState : Parcelable
