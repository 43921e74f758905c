/*
 * Holds a widget parsed by Gson that carries one list of charity feed objects, read from the JSON
 * key loyaltyObjectsList although the property has another name.
 */
package app.loyalty.widgets

import app.loyalty.feed.CharityLoyaltyFeedObjectNetworkData
import com.google.gson.annotations.SerializedName

class CharityLoyaltyFeedWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyFeedObjectsList: List<CharityLoyaltyFeedObjectNetworkData>
		private set
	
	/**
	 * Compares only the list, so the base-class fields id, order, title and subtitle take no part
	 * in equality.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is CharityLoyaltyFeedWidgetNetworkData) {
			if (loyaltyFeedObjectsList != other.loyaltyFeedObjectsList) return false
			
			return true
		}
		return false
	}
	
	override fun hashCode() = loyaltyFeedObjectsList.hashCode()
	
	override fun toString(): String {
		return "CharityLoyaltyFeedWidgetNetworkData(loyaltyFeedObjectsList=$loyaltyFeedObjectsList)"
	}
	
}
