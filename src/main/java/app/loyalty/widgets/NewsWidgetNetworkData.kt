/*
 * Holds a news widget parsed by Gson: a list of news items and a background description. Both are
 * lateinit and only deserialization sets them, because their setters are private.
 */
package app.loyalty.widgets

import app.anniversary.background.BackgroundNetworkData
import app.loyalty.feed.NewsNetworkData
import com.google.gson.annotations.SerializedName

class NewsWidgetNetworkData protected constructor() :
	WidgetNetworkData() {
	
	@SerializedName("loyaltyObjectsList")
	lateinit var loyaltyObjectsList: List<NewsNetworkData>
		private set
	
	@SerializedName("background")
	lateinit var background: BackgroundNetworkData
		private set
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is NewsWidgetNetworkData) {
			if (loyaltyObjectsList != other.loyaltyObjectsList) return false
			if (background != other.background) return false
			
			return true
		}
		return false
	}
	
	/**
	 * Seeds the hash with the list hash and folds in the background: list hash 2 and background
	 * hash 7 give 2*31+7 = 69.
	 */
	override fun hashCode(): Int {
		var result = loyaltyObjectsList.hashCode()
		result = 31 * result + background.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "NewsWidgetNetworkData(" +
				"loyaltyObjectsList=$loyaltyObjectsList, " +
				"background=$background" +
				")"
	}
	
}
