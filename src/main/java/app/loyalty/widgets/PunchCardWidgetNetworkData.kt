/*
 * Holds a punch-card widget parsed by Gson, made of a background image string, a list of short
 * punch cards and a list of pop-ups. Equality checks the three fields in order and stops at the
 * first mismatch, and the hash folds them in that same order.
 */
package app.loyalty.widgets

import app.loyalty.feed.ShortPunchCardNetworkData
import app.widget.content.PunchPopUpNetworkData
import com.google.gson.annotations.SerializedName

class PunchCardWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	@SerializedName("backgroundImage")
	lateinit var backgroundImage: String
		private set
	
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<ShortPunchCardNetworkData>
		private set
	
	@SerializedName("popUps")
	lateinit var popUps: List<PunchPopUpNetworkData>
		private set
	
	/**
	 * Base-class fields such as id and order are not compared, so widgets that differ only there
	 * are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is PunchCardWidgetNetworkData) {
			if (backgroundImage != other.backgroundImage) return false
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			if (popUps != other.popUps) return false
			return true
		}
		return false
	}
	
	/**
	 * Image hash 1, list hash 2 and pop-up hash 3 give (1*31+2)*31+3 = 1026, so swapping two
	 * fields changes the result.
	 */
	override fun hashCode(): Int {
		var result = backgroundImage.hashCode()
		result = 31 * result + loyaltyObjectsList.hashCode()
		result = 31 * result + popUps.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "PunchCardWidgetNetworkData(" +
				"backgroundImage=$backgroundImage, " +
				"loyaltyObjectsList=$loyaltyObjectsList, " +
				"popUps=$popUps" +
				")"
	}
	
}
