/*
 * Carries one item of a tracking event: a required id and price, both kept as strings, and an
 * optional quantity.
 */
package app.sap.network

import com.google.gson.annotations.SerializedName

class SapItemsObjectNetworkData(
	@SerializedName("itemId") private val itemId: String,
	@SerializedName("itemPrice") private val itemPrice: String,
	@SerializedName("itemQuantity") private val itemQuantity: String?
) {
	
	/**
	 * The price is compared as text, so two strings that differ in format are unequal even if they
	 * name the same amount.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is SapItemsObjectNetworkData) {
			if (itemId != other.itemId) return false
			if (itemPrice != other.itemPrice) return false
			if (itemQuantity != other.itemQuantity) return false
			
			return true
		}
		return false
	}
	
	/**
	 * Id hash 1, price hash 2 and a null quantity give (1*31+2)*31+0 = 1023.
	 */
	override fun hashCode(): Int {
		var result = itemId.hashCode()
		result = 31 * result + itemPrice.hashCode()
		result = 31 * result + (itemQuantity?.hashCode()
			?: 0)
		return result
	}
	
	override fun toString(): String {
		return "SapItemsObjectNetworkData(" +
				"itemId=$itemId, " +
				"itemPrice=$itemPrice, " +
				"itemQuantity=$itemQuantity" +
				")"
	}
	
}
