package app.cart.model

/** A promo code request of the checkout: the code typed, whether it is the one applied now, and a replacement code. */
data class CartPromoRequest(val code: String, val isAccepted: Boolean, val newCode: String?)
