/*
 * Holds pickup display texts parsed by Gson from six JSON keys. Only additionalInfo has a getter,
 * while equals, hashCode and toString cover all six fields, so two objects are equal only when
 * every field matches, nulls included.
 */
package network.delivery

import com.google.gson.annotations.SerializedName

class PickupDisplayInfoNetworkData {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("subtitle")
    private var subtitle: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("additionalInfo")
    private var additionalInfo: String? = null

    @SerializedName("additionalInfoHint")
    private var additionalInfoHint: String? = null

    @SerializedName("type")
    private var type: String? = null

    fun getAdditionalInfo() = additionalInfo

    /**
     * Fields are checked in declaration order and the first mismatch returns false; two nulls
     * count as equal under Kotlin's !=.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupDisplayInfoNetworkData) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (additionalInfo != other.additionalInfo) return false
        if (additionalInfoHint != other.additionalInfoHint) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0.
        var result = title?.hashCode() ?: 0
        // Fields are combined in the same order as in equals with multiplier 31: all six null
        // gives 0, and a title hashing to 1 with the rest null gives 31⁵ = 28629151.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (additionalInfoHint?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PickupDisplayInfoNetworkData(title=$title, subtitle=$subtitle, description=$description, additionalInfo=$additionalInfo, additionalInfoHint=$additionalInfoHint, type=$type)"
    }
}
