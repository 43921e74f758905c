/*
 * A Serializable snapshot of a cart at checkout: its address, contact details, promo code and
 * summary, plus untyped lists for payment methods, tokens, ordering information, entries and
 * features. Because it is a data class, equality and hashing cover every field, including the
 * contents of the lists.
 */
package app.checkout4

import app.cart3.CheckoutSummary
import app.cart3.ContactInformation
import app.cart3.DeliveryAddress
import app.cart3.PromoCode
import java.io.Serializable

data class CheckoutData(val cartCode: String, val deliveryAddress: DeliveryAddress, val contactInformation: ContactInformation, val promoCode: PromoCode, val summary: CheckoutSummary, val paymentMethods: List<Any?>, val paymentTokens: List<Any?>, val orderingInformation: List<Any?>, val entries: List<Any?>, val pickupDateText: String?, val bonusesForOrder: BonusesForOrder?, val orderPriceCanChangeMessageTitle: String?, val orderPriceCanChangeMessageText: String?, val orderFeatures: List<Any?>?) : Serializable
