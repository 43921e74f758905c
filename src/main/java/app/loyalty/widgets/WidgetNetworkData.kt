/*
 * Sealed base of the loyalty widget payloads, holding fields common to each widget JSON object.
 * Its initial values remain whenever Gson finds no matching key.
 */
package app.loyalty.widgets

import com.google.gson.annotations.SerializedName

sealed class WidgetNetworkData {
	
	@SerializedName("id")
	val id: String = ""
	
	@SerializedName("order")
	var order = 0
		private set
	
	@SerializedName("loyaltyType")
	private val loyaltyType = LoyaltyWidgetType.WIDGET_OFFERS
	
	@SerializedName("title")
	var title: String? = null
		private set
	
	@SerializedName("subtitle")
	var subtitle: String? = null
		private set
	
}
