/*
 * Wraps stamp program content under the "content" key, with equals, hashCode and toString
 * delegating to it.
 */
package app.content.network

import com.google.gson.annotations.SerializedName

class StampProgramNetworkData protected constructor() : DetailsNetworkData() {

    /**
     * The declared type drives Gson's choice of nested class; a missing key leaves it unset, and
     * reads throw.
     */
    @SerializedName(value = "content")
    override lateinit var content: StampProgramContentNetworkData
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampProgramNetworkData) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun toString(): String {
        return "StampProgramNetworkData(content=$content)"
    }


}
