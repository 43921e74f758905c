/*
 * Wraps one PrivilegeDetailsContentNetworkData parsed from the "content" JSON key and exposes it
 * to BaseDetails callers through the content override. Equality and hashing depend only on that
 * content.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class PrivilegeDetailsNetworkData protected constructor(): BaseDetails() {
	@SerializedName("content") lateinit var privilegeContent: PrivilegeDetailsContentNetworkData
		private set

	/**
	 * Returns the parsed privilegeContent as BaseContent, and it throws when the "content" key was
	 * not in the response.
	 */
	override val content: BaseContent
		get() = privilegeContent

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PrivilegeDetailsNetworkData) return false

		if (privilegeContent != other.privilegeContent) return false

		return true
	}

	override fun hashCode(): Int {
		return privilegeContent.hashCode()
	}

	override fun toString(): String {
		return "PrivilegeDetailsNetworkData(content=$privilegeContent)"
	}


}
