/*
 * Binds CongratulationContent as the content of a BaseDetails record under the shared CONTENT key.
 * Equality and hashing depend on content only and ignore the base fields. Hashing throws if
 * content was never deserialized.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class CongratulationDetails protected constructor() : BaseDetails() {
    @SerializedName(BaseDetails.Companion.CONTENT)
    override lateinit var content: CongratulationContent
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CongratulationDetails) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "$CONGRATULATION_DETAILS_NETWORK_DATA(content=$content)"
    }

    companion object {
        private const val CONGRATULATION_DETAILS_NETWORK_DATA = "CongratulationDetailsNetworkData"
    }
}
