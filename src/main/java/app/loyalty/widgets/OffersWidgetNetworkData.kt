/*
 * Holds an offers widget parsed by Gson with one list of feed objects. Its equality, hash and text
 * form come from that list alone.
 */
package app.loyalty.widgets

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import com.google.gson.annotations.SerializedName

class OffersWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	/**
	 * Reading the list before Gson has filled it throws, since the property is lateinit.
	 */
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<LoyaltyFeedObjectNetworkData>
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is OffersWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			return true
		}
		return false
	}
	
	override fun hashCode() = loyaltyObjectsList.hashCode()
	
	override fun toString(): String {
		return "OffersWidgetNetworkData(loyaltyObjectsList=$loyaltyObjectsList)"
	}
	
}
