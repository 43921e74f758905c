/*
 * Order feature for a replacement action: the selected option code arrives as "optionCode" and the
 * choices arrive as nested string lists under "options". Its hand-written equals, hashCode and
 * toString include options even though it lies outside the constructor, but they ignore the
 * base-class flags.
 */
package ru

import com.google.gson.annotations.SerializedName

class ReplacementActionOrderFeatureNetworkData(
    @SerializedName("type") private val type: OrderFeatureType,
    @SerializedName("featureCode")
    val featureCode: String,
    @SerializedName("name")
    val orderFeatureName: String,
    @SerializedName("optionCode")
    val selectedOptionNavId: String
) : OrderFeatureNetworkData() {

    /**
     * No constructor parameter sets it, so any value other than null comes only from the JSON key
     * during deserialization.
     */
    @SerializedName("options")
    val options: List<List<String>>? = null

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ReplacementActionOrderFeatureNetworkData -> false
        type != other.type -> false
        featureCode != other.featureCode -> false
        orderFeatureName != other.orderFeatureName -> false
        options != other.options -> false
        selectedOptionNavId != other.selectedOptionNavId -> false
        else -> true
    }

    /**
     * A null options list contributes 0; nested lists hash by content, so equal option tables give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + featureCode.hashCode()
        result = 31 * result + orderFeatureName.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + selectedOptionNavId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReplacementActionOrderFeatureNetworkData(type=$type," +
                " featureCode=$featureCode," +
                " orderFeatureName=$orderFeatureName," +
                " options=$options," +
                " selectedOptionNavId=$selectedOptionNavId)"
    }
}
