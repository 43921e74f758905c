/*
 * Carries the two required names of a promoted item for a tracking event. Gson writes them under
 * the keys itemName and creativeName.
 */
package app.sap.network

import com.google.gson.annotations.SerializedName

class SapPromotionObjectNetworkData(
	@SerializedName("itemName") private val itemName: String,
	@SerializedName("creativeName") private val creativeName: String
) {
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is SapPromotionObjectNetworkData) {
			if (itemName != other.itemName) return false
			if (creativeName != other.creativeName) return false
			
			return true
		}
		return false
	}
	
	/**
	 * Item hash 2 and creative hash 3 give 2*31+3 = 65, while swapping them gives 3*31+2 = 95, so
	 * field order matters.
	 */
	override fun hashCode(): Int {
		var result = itemName.hashCode()
		result = 31 * result + creativeName.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "SapPromotionObjectNetworkData(" +
				"itemName=$itemName, " +
				"creativeName=$creativeName" +
				")"
	}
	
}
