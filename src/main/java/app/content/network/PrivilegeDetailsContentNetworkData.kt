/*
 * Holds the content section of a privilege details response, populated by Gson from the named JSON
 * keys. icon is the only field the JSON must supply, because it is lateinit, and the other five
 * fields are nullable. Four fields have public getters with private setters. descriptionTitle and
 * backgroundColor are fully private, but they still count in equals, hashCode and toString.
 */
package app.content.network

import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

class PrivilegeDetailsContentNetworkData protected constructor(): BaseContent() {
	/**
	 * The private setter leaves writes to the class itself and to Gson's reflection, while other
	 * code can only read the value.
	 */
	@SerializedName("valid") var validity: ValidityNetworkData? = null
		private set

	/**
	 * If "icon" is missing or null, reading it throws, and so do equals, hashCode and toString,
	 * because they read it.
	 */
	@SerializedName("icon") lateinit var icon: IconNetworkData
		private set

	@SerializedName("textAboveHeader") var textAboveHeader: String? = null
		private set

	@SerializedName("textBelowHeader") var textBelowHeader: String? = null
		private set

	@SerializedName("descriptionTitle") private var descriptionTitle: String? = null

	@SerializedName("backgroundColor") private var backgroundColor: String? = null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PrivilegeDetailsContentNetworkData) return false

		if (validity != other.validity) return false
		if (icon != other.icon) return false
		if (textAboveHeader != other.textAboveHeader) return false
		if (textBelowHeader != other.textBelowHeader) return false
		if (descriptionTitle != other.descriptionTitle) return false
		if (backgroundColor != other.backgroundColor) return false

		return true
	}

	/**
	 * Starts from the hash of validity, or 0 when it is null, and then folds in each further field
	 * with a multiplier of 31, in the same order that equals compares them.
	 */
	override fun hashCode(): Int {
		var result = validity?.hashCode() ?: 0
		result = 31 * result + icon.hashCode()
		result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
		result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
		result = 31 * result + (descriptionTitle?.hashCode() ?: 0)
		result = 31 * result + (backgroundColor?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PrivilegeDetailsContentNetworkData(validity=$validity, icon=$icon, textAboveHeader=$textAboveHeader, textBelowHeader=$textBelowHeader, descriptionTitle=$descriptionTitle, backgroundColor=$backgroundColor)"
	}


}
