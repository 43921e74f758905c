/*
 * Holds the content block of an anniversary mission, which Gson fills from JSON under the
 * companion keys: an optional background and a required mission status. Equality, hashing and the
 * debug string use only these two fields. They ignore the header, image and other fields inherited
 * from BaseContent.
 */
package app.content.network

import app.anniversary.background.BackgroundNetworkData
import anniversary.MissionStatus
import com.google.gson.annotations.SerializedName

class AvAnniversaryMissionContent protected constructor() : BaseContent() {
    @SerializedName(BACKGROUND)
    var background: BackgroundNetworkData? = null
        private set

    @SerializedName(STATUS)
    lateinit var status: MissionStatus
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvAnniversaryMissionContent) return false

        if (background != other.background) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = background?.hashCode() ?: 0
        // This read of status throws when the JSON had no status key. With background null, the
        // step gives 31*0 + status hash, which is just the status hash.
        result = 31 * result + status?.hashCode()!!
        return result
    }

    override fun toString(): String {
        return "$AV_ANNIVERSARY_MISSION_DETAILS_CONTENT_NETWORK_DATA($BACKGROUND=$background, $STATUS=$status)"
    }

    companion object {
        const val BACKGROUND = "background"
        const val STATUS = "status"

        private const val AV_ANNIVERSARY_MISSION_DETAILS_CONTENT_NETWORK_DATA = "AvAnniversaryMissionDetailsContentNetworkData"
    }
}
