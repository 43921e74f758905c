/*
 * Binds PrivilegeSubscriptionContent as the content of a BaseDetails record under the shared
 * CONTENT key. equals and hashCode delegate to content alone, so records differing only in id or
 * subscribed compare equal. Hashing throws if content was never set.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class PrivilegeSubscriptionDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: PrivilegeSubscriptionContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivilegeSubscriptionDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$PRIVILEGE_SUBSCRIPTION_DETAILS_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val PRIVILEGE_SUBSCRIPTION_DETAILS_NETWORK_DATA = "PrivilegeSubscriptionDetailsNetworkData"
    }
}
