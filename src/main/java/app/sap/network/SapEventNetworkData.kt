/*
 * Describes one tracking event as an immutable object that the caller builds and Gson turns into
 * JSON under the annotated keys. The name and type are required. The user, recipient and external
 * ids, the tracking URL and the nested promotion, items and parameter objects may each be null.
 * Equality and hash delegate to the nested classes' own equals and hashCode.
 */
package app.sap.network

import com.google.gson.annotations.SerializedName

class SapEventNetworkData(
	@SerializedName("eventName") private val eventName: String,
	@SerializedName("eventType") private val eventType: String,
	@SerializedName("userId") private val userId: String?,
	@SerializedName("promotion") private val promotion: SapPromotionObjectNetworkData?,
	@SerializedName("items") private val items: SapItemsObjectNetworkData?,
	@SerializedName("eventParams") private val eventParams: SapEventParamsNetworkData?,
	@SerializedName("trackingUrl") private val trackingUrl: String?,
	@SerializedName("recipientId") private val recipientId: String?,
	@SerializedName("externalId") private val externalId: String?
) {
	
	/**
	 * Checks the fields in declaration order and returns at the first difference. Two nulls count
	 * as equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is SapEventNetworkData) {
			if (eventName != other.eventName) return false
			if (eventType != other.eventType) return false
			if (userId != other.userId) return false
			if (promotion != other.promotion) return false
			if (items != other.items) return false
			if (eventParams != other.eventParams) return false
			if (trackingUrl != other.trackingUrl) return false
			if (recipientId != other.recipientId) return false
			if (externalId != other.externalId) return false
			
			return true
		}
		return false
	}
	
	/**
	 * Each null field adds 0 at its step, so an event with name hash 3, type hash 4 and all else
	 * null hashes to 97 multiplied by 31 seven more times.
	 */
	override fun hashCode(): Int {
		var result = eventName.hashCode()
		result = 31 * result + eventType.hashCode()
		result = 31 * result + (userId?.hashCode()
			?: 0)
		result = 31 * result + (promotion?.hashCode()
			?: 0)
		result = 31 * result + (items?.hashCode()
			?: 0)
		result = 31 * result + (eventParams?.hashCode()
			?: 0)
		result = 31 * result + (trackingUrl?.hashCode()
			?: 0)
		result = 31 * result + (recipientId?.hashCode()
			?: 0)
		result = 31 * result + (externalId?.hashCode()
			?: 0)
		return result
	}
	
	override fun toString(): String {
		return "SapEventNetworkData(" +
				"eventName=$eventName, " +
				"eventType=$eventType, " +
				"userId=$userId, " +
				"promotion=$promotion, " +
				"items=$items, " +
				"eventParams=$eventParams, " +
				"trackingUrl=$trackingUrl, " +
				"recipientId=$recipientId, " +
				"externalId=$externalId" +
				")"
	}
	
}
