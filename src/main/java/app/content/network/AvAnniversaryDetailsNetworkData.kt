/*
 * Wraps one AvAnniversaryDetailsContentNetworkData parsed from the "content" JSON key and exposes
 * it to BaseDetails callers through the content override. Equality, hashing and toString depend
 * only on that content object.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class AvAnniversaryDetailsNetworkData protected constructor() : BaseDetails() {
	@SerializedName("content") lateinit var avAnniversaryContent: AvAnniversaryDetailsContentNetworkData
		private set

	/**
	 * Returns the same parsed object typed as BaseContent, and it throws if "content" was absent
	 * from the JSON.
	 */
	override val content: BaseContent get() = avAnniversaryContent

	/**
	 * Does not call super.equals, so only the wrapped content is compared.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AvAnniversaryDetailsNetworkData) return false

		if (avAnniversaryContent != other.avAnniversaryContent) return false

		return true
	}

	override fun hashCode(): Int {
		return avAnniversaryContent.hashCode()
	}

	override fun toString(): String {
		return "AvAnniversaryDetailsNetworkData(content=$avAnniversaryContent)"
	}


}
