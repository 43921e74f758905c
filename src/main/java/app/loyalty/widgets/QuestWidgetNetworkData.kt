/*
 * Holds a quest widget parsed by Gson whose only own field is a list of quest objects. That list
 * decides equality, hash and text form.
 */
package app.loyalty.widgets

import app.loyalty.feed.QuestLoyaltyObjectNetworkData
import com.google.gson.annotations.SerializedName

class QuestWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	/**
	 * This is lateinit, so reading it before deserialization throws.
	 */
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<QuestLoyaltyObjectNetworkData>
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is QuestWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			return true
		}
		return false
	}
	
	override fun hashCode() = loyaltyObjectsList.hashCode()
	
	override fun toString(): String {
		return "QuestWidgetNetworkData(loyaltyObjectsList=$loyaltyObjectsList)"
	}
	
}
