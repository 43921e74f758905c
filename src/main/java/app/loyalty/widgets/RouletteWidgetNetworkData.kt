/*
 * Holds a roulette widget parsed by Gson with one list of roulette objects. Equality, hash and
 * text form all rest on that list alone.
 */
package app.loyalty.widgets

import app.loyalty.feed.RouletteLoyaltyObjectNetworkData
import com.google.gson.annotations.SerializedName

class RouletteWidgetNetworkData protected constructor(
) : WidgetNetworkData() {
	
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<RouletteLoyaltyObjectNetworkData>
		private set
	
	/**
	 * Two roulette widgets are equal when their lists are equal element by element, whatever their
	 * ids.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is RouletteWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			return true
		}
		return false
	}
	
	override fun hashCode() = loyaltyObjectsList.hashCode()
	
	override fun toString(): String {
		return "RouletteWidgetNetworkData(loyaltyObjectsList=$loyaltyObjectsList)"
	}
	
}
