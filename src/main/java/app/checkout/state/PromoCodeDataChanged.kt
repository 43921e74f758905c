/*
 * Checkout action carrying the updated promo code model.
 */
package app.checkout.state

import app.checkout.model.PromoCodeUiModel

data class PromoCodeDataChanged(val data: PromoCodeUiModel) :
    CheckoutAction() {

}
