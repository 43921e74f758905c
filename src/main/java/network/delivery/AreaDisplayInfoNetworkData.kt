/*
 * Holds the display texts for a delivery area, filled by Gson from five JSON keys and read only
 * through getters. equals, hashCode and toString all cover every field, so two parsed objects with
 * the same content are equal and share a hash.
 */
package network.delivery

import com.google.gson.annotations.SerializedName

class AreaDisplayInfoNetworkData {
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("subtitle")
    private var subtitle: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("multiLineDescription")
    private var multiLineDescription: List<String>? = null

    @SerializedName("descriptions")
    private var descriptions: List<DescriptionNetworkData>? = null

    fun getTitle() = title

    fun getSubtitle() = subtitle

    fun getDescription() = description

    fun getMultiLineDescription() = multiLineDescription

    fun getDescriptions() = descriptions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AreaDisplayInfoNetworkData) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (multiLineDescription != other.multiLineDescription) return false
        // List equality compares elements in order, so this check depends on
        // DescriptionNetworkData.equals.
        if (descriptions != other.descriptions) return false

        return true
    }

    override fun hashCode(): Int {
        // Any field may be null and counts as 0.
        var result = title?.hashCode() ?: 0
        // Each step multiplies the running value by 31 before adding the next field, so a title
        // hashing to 5 with every other field null ends as 5 × 31⁴ = 4617605; larger values wrap
        // around in Int arithmetic.
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (multiLineDescription?.hashCode() ?: 0)
        result = 31 * result + (descriptions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AreaDisplayInfoNetworkData(title=$title, subtitle=$subtitle, description=$description, multiLineDescription=$multiLineDescription, descriptions=$descriptions)"
    }
}
