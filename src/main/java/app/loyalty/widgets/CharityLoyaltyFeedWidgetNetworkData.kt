package app.loyalty.widgets

import app.loyalty.feed.CharityBravoVanObjectNetworkData
import com.google.gson.annotations.SerializedName

class CharityBravoVanWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	/**
	 * The property name differs from the JSON key, and only the annotation binds it to
	 * loyaltyObjectsList.
	 */
	@SerializedName("loyaltyObjectsList")
	lateinit var bravoVanObjectsList: List<CharityBravoVanObjectNetworkData>
		private set
	
	/**
	 * Only the list is compared; base-class fields such as id and order are ignored.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is CharityBravoVanWidgetNetworkData) {
			if (bravoVanObjectsList != other.bravoVanObjectsList) return false
			
			return true
		}
		return false
	}
	
	override fun hashCode() = bravoVanObjectsList.hashCode()
	
	override fun toString(): String {
		return "CharityBravoVanWidgetNetworkData(bravoVanObjectsList=$bravoVanObjectsList)"
	}
	
}
