/*
 * Builds one AppMetrica purchase event at construction from an order code, the cart items, and
 * delivery and payment details put into the order payload.
 */
package app.purchase

import analytics.params.ECommerceEvent2
import io.appmetrica.analytics.ecommerce.ECommerceCartItem
import io.appmetrica.analytics.ecommerce.ECommerceEvent
import io.appmetrica.analytics.ecommerce.ECommerceOrder

class PurchaseEventBuilder(orderCode:String,
						deliverySum: Double,
						paymentCode: String,
						deliveryType: String,
						eCommerceCartItem: ArrayList<ECommerceCartItem>,
						deliveryTimeslot: String?) : ECommerceEvent2 {

	/**
	 * Holds the very list passed in, not a copy.
	 */
	val cartItems: List<ECommerceCartItem> = eCommerceCartItem

	val purchaseEvent: ECommerceEvent

	override fun getEvent() = purchaseEvent

	init {
		// The sum goes in as text, so 150.0 becomes "150.0"; the payload keys are sent exactly as
		// written.
		val eCommerceOrder = ECommerceOrder(orderCode,
			eCommerceCartItem
		).setPayload(
			mutableMapOf(
				"delivery_type" to deliveryType,
				"deliverySum" to deliverySum.toString(),
				"deliveryTimeslot" to deliveryTimeslot,
				"paymentMethod" to paymentCode
			)
		)
		this.purchaseEvent = ECommerceEvent.purchaseEvent(eCommerceOrder)
	}
}
