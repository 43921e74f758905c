/*
 * Holds a survey prompt parsed by Gson: a header, an image, two description texts, the take and
 * cancel buttons, and the order it belongs to. All eight properties are lateinit with private
 * setters, so every key must be present in the JSON. equals, hashCode and toString read all of
 * them.
 */
package app.feed.model

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

/**
 * If any of the eight keys is absent or null, reading that property throws
 * UninitializedPropertyAccessException. That includes equals, hashCode and toString.
 */
class SurveyNetworkData {
	@SerializedName("header")    lateinit var header    : String
		private set
	/**
	 * The key given to SerializedName is "image", not the property name, so renaming imageUrl leaves that key
	 * as it is.
	 */
	@SerializedName("image")     lateinit var imageUrl  : String
		private set
	@SerializedName("description")    lateinit var description       : TextNetworkData
		private set
	@SerializedName("shortDescription") lateinit var shortDescription : TextNetworkData
		private set
	/**
	 * The JSON keys "take" and "cancel" fill buttonTakeSurvey and buttonCancelSurvey, so the
	 * property names do not match the keys.
	 */
	@SerializedName("take")  lateinit var buttonTakeSurvey   : ButtonNetworkData
		private set
	@SerializedName("cancel") lateinit var buttonCancelSurvey : ButtonNetworkData
		private set
	@SerializedName("orderId") lateinit var orderId : String
		private set
	@SerializedName("orderType") lateinit var orderType : OrderType
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SurveyNetworkData) return false

		if (header != other.header) return false
		if (imageUrl != other.imageUrl) return false
		if (description != other.description) return false
		if (shortDescription != other.shortDescription) return false
		if (buttonTakeSurvey != other.buttonTakeSurvey) return false
		if (buttonCancelSurvey != other.buttonCancelSurvey) return false
		if (orderId != other.orderId) return false
		if (orderType != other.orderType) return false

		return true
	}

	/**
	 * None of the fields is nullable, so no null fallback appears here. Each hash is folded in
	 * with a factor of 31, in the same order that equals compares the fields.
	 */
	override fun hashCode(): Int {
		var result = header.hashCode()
		result = 31 * result + imageUrl.hashCode()
		result = 31 * result + description.hashCode()
		result = 31 * result + shortDescription.hashCode()
		result = 31 * result + buttonTakeSurvey.hashCode()
		result = 31 * result + buttonCancelSurvey.hashCode()
		result = 31 * result + orderId.hashCode()
		result = 31 * result + orderType.hashCode()
		return result
	}

	override fun toString(): String {
		return "SurveyNetworkData(header=$header, imageUrl=$imageUrl, description=$description, shortDescription=$shortDescription, buttonTakeSurvey=$buttonTakeSurvey, buttonCancelSurvey=$buttonCancelSurvey, orderId=$orderId, orderType=$orderType)"
	}


}
