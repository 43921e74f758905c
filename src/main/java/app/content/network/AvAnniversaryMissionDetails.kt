/*
 * Wraps an AvAnniversaryMissionContent as the typed content of a BaseDetails record, read under
 * the shared CONTENT key. Equality and hashing delegate to content alone. Two records with
 * different id, type or subscribed values therefore compare equal when their contents match.
 * Hashing throws if content was never set.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class AvAnniversaryMissionDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: AvAnniversaryMissionContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvAnniversaryMissionDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$AV_ANNIVERSARY_MISSION_DETAILS_CONTENT_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val AV_ANNIVERSARY_MISSION_DETAILS_CONTENT_NETWORK_DATA = "AvAnniversaryMissionDetailsNetworkData"
    }
}
