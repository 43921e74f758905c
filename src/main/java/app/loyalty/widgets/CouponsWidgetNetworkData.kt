/*
 * Holds a coupons widget parsed by Gson with a single list of feed objects. Equality and hash
 * depend on that list alone, so it must be set before either is called.
 */
package app.loyalty.widgets

import app.loyalty.feed.LoyaltyFeedObjectNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The protected no-argument constructor gives Gson a constructor it can call by reflection.
 */
class CouponsWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<LoyaltyFeedObjectNetworkData>
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is CouponsWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			
			return true
		}
		return false
	}
	
	override fun hashCode() = loyaltyObjectsList.hashCode()
	
	override fun toString(): String {
		return "CouponsWidgetNetworkData(loyaltyObjectsList=$loyaltyObjectsList)"
	}
	
}
