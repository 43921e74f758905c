/*
 * Order feature whose type, code and name are filled from JSON by Gson, since the constructor
 * takes nothing and the setters are private. Equality, hashing and toString use only these three
 * fields, and reading any of them while unset throws.
 */
package ru

import com.google.gson.annotations.SerializedName

class CommunicationMethodNetworkData protected constructor(

) : OrderFeatureNetworkData() {
    @SerializedName("type") private lateinit var type: OrderFeatureType
    @SerializedName("featureCode")
    lateinit var featureCode: String
        private set
    @SerializedName("name")
    lateinit var orderFeatureName: String
        private set

    /**
     * Base-class fields such as added and priority are not compared.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is CommunicationMethodNetworkData -> false
        type != other.type -> false
        featureCode != other.featureCode -> false
        orderFeatureName != other.orderFeatureName -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + featureCode.hashCode()
        result = 31 * result + orderFeatureName.hashCode()
        return result
    }

    override fun toString(): String =
            "CommunicationMethodNetworkData(type=$type," +
                    " featureCode=$featureCode, orderFeatureName=$orderFeatureName)"


}
