/*
 * Holds a widget parsed by Gson whose JSON carries a list of bonus-spend objects and two buttons,
 * under the keys named in the annotations. Equality, hash and text form all read the three
 * lateinit fields, so each of them throws if parsing left any field unset.
 */
package app.loyalty.widgets

import app.anniversary.tag.ButtonNetworkData
import app.loyalty.feed.BonusSpendObjectNetworkData
import com.google.gson.annotations.SerializedName

class BonusSpendWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	/**
	 * Only deserialization fills these fields, because their setters are private.
	 */
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<BonusSpendObjectNetworkData>
		private set
	
	@SerializedName("button")
	lateinit var button: ButtonNetworkData
		private set
	
	@SerializedName("bannerButton")
	lateinit var bannerButton: ButtonNetworkData
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is BonusSpendWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			if (button != other.button) return false
			if (bannerButton != other.bannerButton) return false
			
			return true
		}
		return false
	}
	
	/**
	 * Chains the three hashes with factor 31: hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
	 */
	override fun hashCode(): Int {
		var result = loyaltyObjectsList.hashCode()
		result = 31 * result + button.hashCode()
		result = 31 * result + bannerButton.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "BonusSpendWidgetNetworkData(" +
				"loyaltyObjectsList=$loyaltyObjectsList, " +
				"button=$button, " +
				"bannerButton=$bannerButton" +
				")"
	}
	
}
