/*
 * Binds CharityContent as the content of a BaseDetails record under the shared CONTENT key. equals
 * and hashCode look only at content, so id, subscribed and productLineBlock do not affect them.
 * Reading content before Gson sets it throws.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class CharityDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: CharityContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharityDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$CHARITY_DETAILS_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val CHARITY_DETAILS_NETWORK_DATA = "CharityDetailsNetworkData"
    }
}
