/*
 * One typed text entry of an area description, filled by Gson from the JSON keys text and type;
 * two entries are equal when both fields match, and the hash combines type first, then text.
 */
package network.delivery

import com.google.gson.annotations.SerializedName

class DescriptionNetworkData {
    @SerializedName("text")
    private var text: String? = null

    @SerializedName("type")
    private var type: String? = null

    fun getText() = text

    fun getType() = type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionNetworkData) return false

        if (type != other.type) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type or text contributes zero to the hash.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed name differs from the class name and lists type before text.
        return "AreaDisplayInfoDescriptionNetworkData(type=$type, text=$text)"
    }
}
