/*
 * Binds ProfilePrivilegeToBonusDetailsContent as the content of a BaseDetails record under the
 * shared CONTENT key. Equality and hashing depend only on that content, not on the base fields.
 * Reading content before Gson sets it throws.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class PrivilegeToBonusDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: ProfilePrivilegeToBonusDetailsContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivilegeToBonusDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$PRIVILEGE_TO_BONUS_DETAILS_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val PRIVILEGE_TO_BONUS_DETAILS_NETWORK_DATA = "PrivilegeToBonusDetailsNetworkData"
    }
}
