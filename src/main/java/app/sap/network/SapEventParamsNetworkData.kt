/*
 * Carries the optional context and content strings of a tracking event. Gson writes both, and both
 * are compared by value.
 */
package app.sap.network

import com.google.gson.annotations.SerializedName

class SapEventParamsNetworkData(
	@SerializedName("eventContext") private val eventContext: String?,
	@SerializedName("eventContent") private val eventContent: String?
) {
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is SapEventParamsNetworkData) {
			if (eventContext != other.eventContext) return false
			if (eventContent != other.eventContent) return false
			
			return true
		}
		return false
	}
	
	/**
	 * A null field adds 0: a null context and content hash 5 give 31*0+5 = 5, and two nulls give
	 * 0.
	 */
	override fun hashCode(): Int {
		var result = eventContext?.hashCode()
			?: 0
		result = 31 * result + (eventContent?.hashCode()
			?: 0)
		return result
	}
	
	override fun toString(): String {
		return "SapEventParamsNetworkData(" +
				"eventContext=$eventContext, " +
				"eventContent=$eventContent" +
				")"
	}
	
}
